/*
 * Fills one item_nearby row per live-stream entry with its cover, host name, viewer count, level
 * and location; convert sets every field each time, so a reused row keeps no old text.
 */
package com.calrovel.live.external.tab.nearby

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.bean.live.LiveModel

class NearByAdapter :
    BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_nearby) {
    override fun convert(helper: BaseViewHolder, item: LiveModel) {
        GlideHelper.loadRoundedImage(helper.getView<ImageView>(R.id.iv_nearby_cover), item.cover, 4)
        val host = item.host
        helper.setText(R.id.tv_nearby_name, host.username)
        // A count of 12 shows as "12人正在观看".
        helper.setText(R.id.tv_nearby_number, item.watchCount.toString() + "人正在观看")
        helper.setText(R.id.tv_nearby_icon, item.level.toString())
        // Fall back to "unknown" when the location has no address
        var address: String? = "未知"
        // TextUtils.isEmpty is true for both null and "", so a missing lbs or a blank address
        // keeps the fallback.
        if (!TextUtils.isEmpty(item.lbs?.address)) {
            address = item.lbs?.address
        }
        helper.setText(R.id.tv_nearby_location, address)
    }
}
