/*
 * Binds each keyword string to the single text view of item_search_history; the list itself is
 * supplied by the caller.
 */
package com.calrovel.live.external.search

import com.calrovel.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The searched keywords as chips. */
class SearchHistoryAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_history) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_history, item)
    }
}
