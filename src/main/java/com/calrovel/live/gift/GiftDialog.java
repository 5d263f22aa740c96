/*
 * Bottom-anchored gift panel. init builds one horizontal, page-snapping list and swaps its adapter
 * between the gift and pack tabs. The view model's lists are cut into pages of eight and handed to
 * those adapters. Only one item across both tabs is selected at a time. send builds a
 * GiftAnimationModel from that item, keeps it as pending and asks the view model to grab. The grab
 * observer then updates the coins and pack and reports pending to the listener.
 */
package com.calrovel.live.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;
import com.calrovel.live.gift.ViewModel.GiftDataViewModel;
import com.calrovel.live.gift.adapter.GiftPageAdapter;
import com.calrovel.live.gift.adapter.PackPageAdapter;
import com.calrovel.live.utils.ToastUtils;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.GiftModel;
import com.galmeto.base.bean.live.PropModel;
import com.galmeto.base.bean.user.UserInfoModel;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.dialog.lifecycledialog.gravity.GravityEnum;
import com.galmeto.base.helper.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's gift panel: the server's gifts and the user's props, in pages of eight shown as
 * four-column grids, and the user's coins. A tap selects that item (a tap on the selected one adds
 * one to its count); send asks the server to give that count to the receiver, and once it has, the
 * panel shows the coins and pack left and reports the send to the OnGiftListener. The gift
 * lists and the gift dialogs also share the panel's statics: a gift row shows the mysterious mark
 * only while both mysterious-gift flags are on.
 */
public class GiftDialog extends BaseDialogFragment implements GiftPageAdapter.OnClickListener, PackPageAdapter.OnClickListener {
    /** The picture standing in for a mysterious gift, as an android.resource:// address. */
    public static String MYSTERIOUS_GIFT_URI;
    /** The server has the mysterious gift switched on. */
    public static boolean mysteriousGiftSwitchOn;
    /** The current room takes mysterious gifts. */
    public static boolean mysteriousGiftInRoom;
    /**
     * The number of items per page; for example, 19 gifts give pages of 8, 8 and 3.
     */
    private static final int PAGE_SIZE = 8;

    public interface OnGiftListener {
        /** A gift was sent (success true) and how to animate it. */
        void onGiftSend(boolean success, GiftAnimationModel animationModel);
    }

    private OnGiftListener onGiftListener;
    private GiftDataViewModel giftDataViewModel;
    private RecyclerView pagesView;
    private GiftPageAdapter giftPageAdapter;
    private PackPageAdapter packPageAdapter;
    /**
     * These same lists are given to the adapters in init and refilled in place by pages().
     */
    private final ArrayList<ArrayList<GiftModel>> giftPages = new ArrayList<>();
    private final ArrayList<ArrayList<PropModel.PropBean>> packPages = new ArrayList<>();
    /**
     * At most one of selectedGift and selectedProp is non-null, because clearSelection empties
     * both before either is set.
     */
    private GiftModel selectedGift;
    private PropModel.PropBean selectedProp;
    /**
     * The model of the latest send, reported when the grab's answer arrives; a newer send replaces
     * it.
     */
    private GiftAnimationModel pending;
    private TextView coinView;

    /** A panel sending to targetUserId. */
    public static GiftDialog newInstance(String targetUserId) {
        GiftDialog dialog = new GiftDialog();
        Bundle args = new Bundle();
        args.putString("targetUserId", targetUserId);
        dialog.setArguments(args);
        return dialog;
    }

    public GiftDialog() {
        applyGravityStyle(GravityEnum.Bottom);
    }

    public void setOnGiftListener(OnGiftListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    protected void createViewModelAndObserveLiveData() {
        giftDataViewModel = ViewModelProviders.of(this).get(GiftDataViewModel.class);
        giftDataViewModel.giftsLiveData.observe(this, gifts -> giftPageAdapter.setNewData(pages(gifts, giftPages)));
        giftDataViewModel.packLiveData.observe(this, props -> {
            // The reloaded pack keeps the selected item (by id) selected, with its count.
            PropModel.PropBean kept = null;
            // Reloaded entries replace the old objects, so the selection is found again by id. If
            // the selected prop is gone, or a gift was selected instead, nothing stays selected in
            // the pack.
            for (PropModel.PropBean prop : props) {
                if (selectedProp != null && prop.getId().equals(selectedProp.getId())) kept = prop;
            }
            if (kept != null) {
                kept.setSelect(true);
                kept.setCount(selectedProp.getCount());
            }
            selectedProp = kept;
            packPageAdapter.setNewData(pages(props, packPages));
        });
        giftDataViewModel.grabInfoLiveData.observe(this, answer -> {
            // The view model follows each answer with null, which is skipped here.
            if (answer == null) return;
            UserInfoModel user = UserInfoManager.INSTANCE.getUserInfo();
            // The balance left is stored in the shared user record as well as shown.
            if (user != null) user.setCoin(answer.getCoin());
            showCoin(answer.getCoin());
            // The pack is reloaded after every send, gift or prop, so its counts come from the
            // server again.
            giftDataViewModel.loadPack();
            // This is always reported as a success, with the model built by the latest send.
            if (onGiftListener != null) onGiftListener.onGiftSend(true, pending);
        });
    }

    @Override
    protected void init() {
        View view = requireView();
        pagesView = view.findViewById(R.id.rv_gift_pages);
        pagesView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Flings stop on whole pages, one grid of eight at a time.
        new PagerSnapHelper().attachToRecyclerView(pagesView);
        giftPageAdapter = new GiftPageAdapter(getContext(), R.layout.item_gift_page, giftPages);
        giftPageAdapter.setClickListener(this);
        packPageAdapter = new PackPageAdapter(getContext(), R.layout.item_gift_page, packPages);
        packPageAdapter.setClickListener(this);
        // Both tabs share this one list view, and switching only swaps the adapter, so the
        // selection survives a tab change.
        pagesView.setAdapter(giftPageAdapter);
        view.findViewById(R.id.tv_gift_tab).setOnClickListener(v -> pagesView.setAdapter(giftPageAdapter));
        view.findViewById(R.id.tv_pack_tab).setOnClickListener(v -> pagesView.setAdapter(packPageAdapter));
        view.findViewById(R.id.tv_gift_send).setOnClickListener(v -> send());
        coinView = view.findViewById(R.id.tv_gift_coin);
        UserInfoModel user = UserInfoManager.INSTANCE.getUserInfo();
        // The panel starts from the stored balance, and a missing user shows 0.
        showCoin(user == null ? null : user.getCoin());
        giftDataViewModel.loadGifts();
        giftDataViewModel.loadPack();
    }

    private void showCoin(String coin) {
        coinView.setText(getString(R.string.gift_coin, coin == null ? "0" : coin));
    }

    private static <T> ArrayList<ArrayList<T>> pages(List<T> items, ArrayList<ArrayList<T>> into) {
        into.clear();
        // Each step takes up to eight items: the last page holds the remainder, and empty input
        // gives no pages. Copies, not subList views, keep the pages apart from the source list.
        for (int i = 0; i < items.size(); i += PAGE_SIZE) {
            into.add(new ArrayList<>(items.subList(i, Math.min(i + PAGE_SIZE, items.size()))));
        }
        return into;
    }

    @Override
    public void onGiftPageItemClick(int pagePosition, int position, boolean isSelect) {
        GiftModel gift = giftPages.get(pagePosition).get(position);
        // This compares identity, not equality, so only the same object counts as a repeat tap.
        // For example, tapping A three times gives A a count of 3. Tapping B then unselects A and
        // starts B at 1, and tapping A again restarts it at 1.
        if (gift == selectedGift) {
            gift.setCount(gift.getCount() + 1);
        } else {
            clearSelection();
            gift.setSelect(isSelect);
            gift.setCount(1);
            selectedGift = gift;
        }
        giftPageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPackPageItemClick(int pagePosition, int position, boolean isSelect) {
        PropModel.PropBean prop = packPages.get(pagePosition).get(position);
        // The same rule as for gifts applies, by object identity; a pack reload keeps the count
        // through the pack observer.
        if (prop == selectedProp) {
            prop.setCount(prop.getCount() + 1);
        } else {
            clearSelection();
            prop.setSelect(isSelect);
            prop.setCount(1);
            selectedProp = prop;
        }
        packPageAdapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        if (selectedGift != null) selectedGift.setSelect(false);
        if (selectedProp != null) selectedProp.setSelect(false);
        selectedGift = null;
        selectedProp = null;
        // Both adapters are told, since the old selection may sit on the other tab.
        giftPageAdapter.notifyDataSetChanged();
        packPageAdapter.notifyDataSetChanged();
    }

    private void send() {
        // With nothing selected, a toast shows and no request is sent.
        if (selectedGift == null && selectedProp == null) {
            ToastUtils.showToast(getContext(), getString(R.string.gift_choose_first));
            return;
        }
        GiftAnimationModel animationModel = new GiftAnimationModel();
        if (selectedGift != null) {
            // A non-numeric id, cid or price becomes 0 through number(), while the request below
            // still sends the id as text.
            animationModel.setId(number(selectedGift.getId()));
            animationModel.setCid(number(selectedGift.getCid()));
            animationModel.setName(selectedGift.getName());
            animationModel.setImg(selectedGift.getImg());
            animationModel.setPrice(number(selectedGift.getPrice()));
            animationModel.setIs_luck("1".equals(selectedGift.getIs_luck()));
            animationModel.setGiftCount(selectedGift.getCount());
        } else {
            // A prop fills only the name, picture and count; the id, cid and price keep the
            // model's defaults.
            animationModel.setName(selectedProp.getProp());
            animationModel.setImg(selectedProp.getImg());
            animationModel.setGiftCount(selectedProp.getCount());
        }
        animationModel.setGiftAmount(animationModel.getGiftCount());
        UserInfoModel user = UserInfoManager.INSTANCE.getUserInfo();
        if (user != null) {
            animationModel.setUid(user.getUid());
            animationModel.setUserName(user.getNickname());
            animationModel.setUserIconUrl(user.getAvatar());
        }
        // requireArguments holds for panels made by newInstance, though the target id itself may
        // be null.
        animationModel.setOtherUserId(requireArguments().getString("targetUserId"));
        pending = animationModel;
        // This is always a normal grab, never the one-price offer, for the selected count as text.
        giftDataViewModel.requestGrabGift(animationModel.getOtherUserId(), false,
                selectedGift != null ? selectedGift.getId() : selectedProp.getId(), String.valueOf(animationModel.getGiftCount()));
    }

    private static int number(String text) {
        try {
            // Null and malformed text alike throw NumberFormatException, so "12a" or null both
            // give 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
