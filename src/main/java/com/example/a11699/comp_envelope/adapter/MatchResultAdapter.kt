/*
 * Binds each anchor to one grid cell by loading its avatar with rounded corners and setting its
 * nickname as the title. It also registers the cell's R.id.item view for child clicks, which
 * MatchResultActivity handles to open the details dialog.
 */
package com.example.a11699.comp_envelope.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.a11699.comp_envelope.EnvelopUtil
import com.example.a11699.comp_envelope.GlideRoundedCornersTransform_Envelop
import com.example.a11699.comp_envelope.R
import com.galmeto.base.bean.EnvelopModel

class MatchResultAdapter :BaseQuickAdapter<
        EnvelopModel.AnchorListBean,BaseViewHolder>
    (R.layout.item_envelopanchor){
    override fun convert(helper: BaseViewHolder?, item: EnvelopModel.AnchorListBean?) {
        helper?.run {
            // A null item leaves the image and title unbound, but the cell's click target is still
            // registered below.
            item?.run {
                with(helper.itemView.findViewById<ImageView>(R.id.img_anchor)){
                    // The avatar uses a corner value of 4 with all corners rounded, while the
                    // details dialog rounds only the top corners.
                    EnvelopUtil.loadRoundedImage(this,
                        item.avatar,4, GlideRoundedCornersTransform_Envelop.CornerType.ALL)
                }
                helper.itemView.findViewById<TextView>(R.id.tv_anchortitle).text = item.nickname
            }
            addOnClickListener(R.id.item)
        }
    }
}
