/*
 * Binds one pack item cell: its image, name, owned count or in-use mark, click count and selected
 * look. The look follows the bean's isSelect flag at bind time. Selected cells get a highlight
 * background, a scale animation and, for props_type "2" with both GiftDialog switches on, the
 * mystical icon.
 */
package com.calrovel.live.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.galmeto.base.bean.live.PropModel;

public class PackViewAdapter extends BaseQuickAdapter<PropModel.PropBean, BaseViewHolder> {

    /**
     * One Animation is loaded per adapter and shared by all its cells.
     */
    private Animation scaleAnimation;

    public PackViewAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.scaleAnimation= AnimationUtils.loadAnimation(context,R.anim.gift_select_scale_anim);
    }

    @Override
    protected void convert(BaseViewHolder holder, PropModel.PropBean bean) {
        GlideHelper.loadImage(holder.getView(R.id.giftView), bean.getImg());
        holder.setText(R.id.strName, bean.getProp());
        // The background is reset to the unselected look first; the selected branch below
        // overwrites it.
        holder.setBackgroundRes(R.id.rootGiftView, R.drawable.giftview_tre);

        // For cateid "1", the num label shows the owned number and the noble icon is hidden. For
        // any other cateid, the noble icon marks is_used "1" and the num label is hidden.
        if (bean.getCateid().equals("1")) {
            holder.setVisible(R.id.strNum,true);
            holder.setText(R.id.strNum,bean.getNum());

            holder.setGone(R.id.iv_nobility_icon,false);
            holder.setText(R.id.strNum,bean.getNum());
        }else {

            if (bean.getIs_used().equals("1")){
                holder.setVisible(R.id.iv_nobility_icon,true);
            }else {
                holder.setVisible(R.id.iv_nobility_icon,false);
            }
            holder.setGone(R.id.strNum,false);
        }

        // Only props_type "2" shows the click count, and only when selected; for example, a count
        // of 3 is shown as "x3".
        if ("2".equals(bean.getProps_type())) {
            if (bean.isSelect()) {
                holder.setVisible(R.id.strClickNum,true);
                holder.setText(R.id.strClickNum,String.format("x%s", bean.getCount()));
            } else {
                holder.setVisible(R.id.strClickNum,false);
            }
        }else {
            holder.setVisible(R.id.strClickNum,false);
        }


        if (bean.isSelect()) {

            // The shared animation is cancelled before it is restarted, so it begins again on this
            // cell's image.
            if (this.scaleAnimation.hasStarted())
                this.scaleAnimation.cancel();

            if ("2".equals(bean.getProps_type()) && GiftDialog.mysteriousGiftSwitchOn && GiftDialog.mysteriousGiftInRoom)   //神秘礼物
                holder.getView(R.id.iv_mystical_icon).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.iv_mystical_icon).setVisibility(View.GONE);

            holder.getView(R.id.giftView).startAnimation(this.scaleAnimation);
            scaleAnimation.start();
            holder.getView(R.id.rootGiftView).setBackgroundResource(R.drawable.giftview_bg);
        } else {
            // When a cell is unselected, the mystical icon and highlight are cleared, and the
            // shared animation object is stopped.
            holder.getView(R.id.iv_mystical_icon).setVisibility(View.GONE);//神秘礼物
            if (scaleAnimation != null)
                scaleAnimation.cancel();
            holder.getView(R.id.rootGiftView).setBackgroundResource(R.drawable.giftview_tre);
        }
    }
}
