/*
 * Binds one SearchModel to each item_search row. Taps on the follow label reach the adapter's
 * child-click listener, not the row click.
 */
package com.calrovel.live.external.search

import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.SearchModel

/** Search results and recommendations: avatar, nickname, id, a live mark and the follow button. */
class SearchAdapter : BaseQuickAdapter<SearchModel, BaseViewHolder>(R.layout.item_search) {
    override fun convert(helper: BaseViewHolder, item: SearchModel) {
        // Each call returns the holder, so one chain binds every field. The live mark is visible
        // only while avroom?.rid is non-null, so a null avroom or rid hides it. The follow label
        // reads isFollow, which SearchViewModel.follow changes.
        helper.setText(R.id.tv_search_name, item.nickname)
            .setText(R.id.tv_search_id, "ID " + item.uid)
            .setGone(R.id.tv_search_live, item.avroom?.rid != null)
            .setText(R.id.tv_search_follow, if (item.isFollow) "已关注" else "+关注")
            .addOnClickListener(R.id.tv_search_follow)
        GlideHelper.loadHeadImage(helper.getView(R.id.iv_search_head), item.avatar)
    }
}
