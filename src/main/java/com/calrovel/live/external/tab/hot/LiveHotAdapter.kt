/*
 * Binds each LiveModel to an item_live_remen row: loads the rounded cover, sets address and host
 * name, and picks one of two layouts. When mode is 0, App.isLureRecharge is true and
 * App.isRecharge is false, the first two rows show the recharge image in place of the info block
 * and get a fixed-size cover. All other rows keep the info block and a full-width cover. mode is
 * read on each bind.
 */
package com.calrovel.live.external.tab.hot

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ScreenUtils
import com.galmeto.base.bean.live.LiveModel
import java.util.Random

class LiveHotAdapter : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.item_live_remen) {
    var mode = 0
    private val tagDrawables = intArrayOf(
        R.drawable.shape_remen_tag_red,
        R.drawable.shape_remen_tag_green,
        R.drawable.shape_remen_tag_purple)
    private val random = Random()

    override fun convert(holder: BaseViewHolder, item: LiveModel) {
        holder.getView<ImageView>(mivonor.shipin.app.R.id.live_cover).let {
            GlideHelper.loadRoundedImage(it, item.getCover(), 4)
        }

        val conInfo: ConstraintLayout = holder.getView(R.id.conInfo)
        val ivRechargeImpose: ImageView = holder.getView(R.id.ivRechargeImpose)
        val topBlank: ImageView = holder.getView(R.id.topBlank)
        val position = holder.adapterPosition

        // Position counts from 0, so "< 2" picks the first two rows. Both branches set all three
        // visibilities and the cover size because a recycled holder keeps whatever the previous
        // row left.
        if(mode == 0 && position < 2 && App.isLureRecharge && !App.isRecharge){
            conInfo.visibility = View.GONE
            ivRechargeImpose.visibility = View.VISIBLE
            topBlank.visibility = View.VISIBLE

            //动态调整高度
            val liveCover = holder.itemView.findViewById<ImageView>(R.id.live_cover)
            val layoutParams = liveCover.layoutParams
            // Multiplying before dividing keeps integer precision: if ScreenUtils.getScreenWidth
            // returns 1800, 1800 * 4 / 9 = 800, minus ScreenUtils.dip2px(mContext, 10f).
            layoutParams.height =
                ScreenUtils.getScreenWidth(mContext) * 4 / 9 - ScreenUtils.dip2px(mContext, 10f)
            // Width uses the same screen-width base as the height but subtracts only 3dp, so the
            // cover keeps a fixed size instead of stretching.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) * 4 / 9 - ScreenUtils.dip2px(mContext, 3f)
            holder.itemView.findViewById<ImageView>(R.id.live_cover).layoutParams = layoutParams
        }else{
            conInfo.visibility = View.VISIBLE
            ivRechargeImpose.visibility = View.GONE
            topBlank.visibility = View.GONE

            //动态调整高度
            val liveCover = holder.itemView.findViewById<ImageView>(R.id.live_cover)
            val layoutParams = liveCover.layoutParams
            layoutParams.height =
                ScreenUtils.getScreenWidth(mContext) * 4 / 9 - ScreenUtils.dip2px(mContext, 10f)
            // Restores full width, which a recycled holder may have lost in the recharge branch.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemView.findViewById<ImageView>(R.id.live_cover).layoutParams = layoutParams
        }
        // Text is set on both paths so a recycled row never shows an earlier address.
        if (item.lbs.address.isEmpty()) {
            holder.setText(R.id.strAddress,"")
        }
        else {
            holder.setText(R.id.strAddress,item.lbs.address)
        }
        holder.setText(mivonor.shipin.app.R.id.nickname,item.host.username)

    }

    /**
     * Only stores the value; rows already bound change only after the adapter rebinds them.
     */
    fun setCurrentMode(mode: Int) {
        this.mode = mode
    }

    private fun randomTagDrawable(): Int {
        // The bound 3 must match the number of entries in tagDrawables.
        return tagDrawables[random.nextInt(3)] //0~2
    }
}
