/*
 * Binds one gift cell in a gift page grid: its image, name, price, noble-level badge, the count
 * label and the selected look. Selection comes from the model's isSelect flag, so a cell changes
 * only when it is rebound. Selected cells get a highlight background and a scale animation on the
 * image. They also show a mystical icon when the gift is lucky and both static GiftDialog switches
 * are on. Unselected cells drop all of these.
 */
package com.calrovel.live.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calrovel.live.R;
import com.calrovel.live.gift.GiftDialog;
import com.calrovel.live.utils.Gilde.GlideHelper;
import com.calrovel.live.utils.Utility;
import com.galmeto.base.bean.live.GiftModel;

/**
 * 礼物子界面适配器 礼物列表gridview
 */
public class GiftViewAdapter extends BaseQuickAdapter<GiftModel, BaseViewHolder> {

    /**
     * One Animation is loaded per adapter and shared by every cell it binds, so start and cancel
     * act on that single object.
     */
    private Animation scaleAnimation;

    public GiftViewAdapter(Context context, int layoutResId) {
        super(layoutResId);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_select_scale_anim);
    }

    @Override
    protected void convert(BaseViewHolder holder, GiftModel giftModel) {
        TextView tvGiftPrice = holder.getView(R.id.strPic);
        TextView tvGiftName = holder.getView(R.id.strName);
        GlideHelper.loadImage(holder.getView(R.id.giftView), giftModel.getImg());
        ImageView ivNoble = holder.getView(R.id.iv_nobility_icon);

        tvGiftName.setText(giftModel.getName());

        // The badge is set before the id "41" check below, so that check can replace the badge
        // image.
        setVipIcon(ivNoble, giftModel);
        // Only cid "1" shows the count label, and only when selected; for example, a count of 5 is
        // shown as "x5". For any other cid the label is hidden either way. getCid() must not be
        // null.
        if (giftModel.getCid().equals("1")) {
            if (giftModel.isSelect()) {
                holder.setVisible(R.id.strNum,true);
                holder.setText(R.id.strNum,String.format("x%s", giftModel.getCount()));
            } else {
                holder.setVisible(R.id.strNum,false);
                holder.setBackgroundRes(R.id.rootGiftView, R.drawable.giftview_tre);
            }
        }else {
            if (giftModel.isSelect()) {
                holder.setVisible(R.id.strNum,false);
            }else {
                holder.setVisible(R.id.strNum,false);
            }
        }

        // The formatted price is shown for every cid except "3". There it is GONE, so the hidden
        // price takes no layout space.
        if (!giftModel.getCid().equals("3")) {
            tvGiftPrice.setVisibility(View.VISIBLE);
            tvGiftPrice.setText(Utility.formatAmount(giftModel.getPrice()));
        } else {
            tvGiftPrice.setVisibility(View.GONE);
        }

        // For the gift with id "41", the noble icon view is forced visible with the hot image,
        // overriding whatever setVipIcon set.
        if ("41".equals(giftModel.getId())) {
            holder.getView(R.id.iv_nobility_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_nobility_icon).setBackgroundResource(R.drawable.gift_item_hot);
        }
        if (giftModel.isSelect()) {

            // The mystical icon needs three things together: is_luck "1",
            // GiftDialog.mysteriousGiftSwitchOn and GiftDialog.mysteriousGiftInRoom.
            if ("1".equals(giftModel.getIs_luck()) && GiftDialog.mysteriousGiftSwitchOn && GiftDialog.mysteriousGiftInRoom)   //神秘礼物
                holder.getView(R.id.iv_mystical_icon).setVisibility(View.VISIBLE);
            else
                holder.getView(R.id.iv_mystical_icon).setVisibility(View.GONE);
            // The shared animation is cancelled first so it restarts from its beginning on this
            // cell's image.
            if (scaleAnimation.hasStarted())
                scaleAnimation.cancel();
            holder.getView(R.id.giftView).startAnimation(scaleAnimation);
            scaleAnimation.start();
            holder.getView(R.id.rootGiftView).setBackgroundResource(R.drawable.giftview_bg);
        } else {
            // When a cell is unselected, its mystical icon, count label and highlight are cleared.
            // cancel here stops the shared animation object, not only this cell's.
            holder.getView(R.id.iv_mystical_icon).setVisibility(View.GONE);//神秘礼物
            if (scaleAnimation != null)
                scaleAnimation.cancel();
            holder.setVisible(R.id.strNum,false);
            holder.getView(R.id.rootGiftView).setBackgroundResource(R.drawable.giftview_tre);
        }
    }

    /**
     * 设置vip礼物贵族等级图标
     */
    private void setVipIcon(ImageView ivNoble, GiftModel bean) {
        // A vipLimit of 0 hides the badge, and 1 to 5 each pick their own badge image. Any other
        // value leaves the icon's visibility and background as the recycled view last had them.
        switch (bean.getVipLimit()) {
            case 0:
                ivNoble.setVisibility(View.GONE);
                break;
            case 1:
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setBackgroundResource(R.drawable.gift_item_normal_vip);
                break;
            case 2:
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setBackgroundResource(R.drawable.gift_item_gold_vip);
                break;
            case 3:
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setBackgroundResource(R.drawable.gift_item_platinum_vip);
                break;
            case 4:
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setBackgroundResource(R.drawable.gift_item_diamond_vip);
                break;
            case 5:
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setBackgroundResource(R.drawable.gift_item_extreme_vip);
                break;
        }
    }


}
