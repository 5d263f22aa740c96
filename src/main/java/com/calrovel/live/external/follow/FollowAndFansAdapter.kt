/*
 * Binds each follow or fans entry to an item_follow_fans row and loads the avatar through
 * GlideHelper.
 */
package com.calrovel.live.external.follow

import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmeto.base.bean.CpncernModel

/** Rows of a follow or fans list: avatar, nickname and id. */
class FollowAndFansAdapter : BaseQuickAdapter<CpncernModel, BaseViewHolder>(R.layout.item_follow_fans) {
    override fun convert(helper: BaseViewHolder, item: CpncernModel) {
        // The id label is "ID " followed by the uid, so uid 1024 shows "ID 1024".
        helper.setText(R.id.tv_follow_name, item.nickname)
            .setText(R.id.tv_follow_id, "ID " + item.uid)
        GlideHelper.loadHeadImage(helper.getView(R.id.iv_follow_head), item.avatar)
    }
}
