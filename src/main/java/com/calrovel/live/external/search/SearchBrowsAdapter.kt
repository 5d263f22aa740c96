/*
 * Binds one SearchBroweModel to each item_search_browse row, taking the name from livedata.host
 * and the picture from livedata.
 */
package com.calrovel.live.external.search

import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.common.SearchBroweModel

/** The recently browsed hosts: cover, name and a live mark while status is 1. */
class SearchBrowsAdapter : BaseQuickAdapter<SearchBroweModel, BaseViewHolder>(R.layout.item_search_browse) {
    override fun convert(helper: BaseViewHolder, item: SearchBroweModel) {
        // A null livedata or host leaves the name null, and any status other than 1 hides the live
        // mark.
        helper.setText(R.id.tv_browse_name, item.livedata?.host?.username)
            .setGone(R.id.tv_browse_live, item.status == 1)
        // A null livedata passes a null cover to the loader.
        GlideHelper.loadHeadImage(helper.getView(R.id.iv_browse_head), item.livedata?.cover)
    }
}
