/*
 * Shows a gift list as pages, where each item is one page's own list of GiftModel drawn as a
 * 4-column vertical grid by a GiftViewAdapter. Each bind builds a fresh grid and sub adapter for
 * the page view. A tap on any cell is passed on as the page index and cell index.
 */
package com.calrovel.live.gift.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mivonor.shipin.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.base.bean.live.GiftModel;

import java.util.ArrayList;

/**
 * 礼物viewpager子界面适配器
 */
public class GiftPageAdapter extends BaseQuickAdapter<ArrayList<GiftModel>, BaseViewHolder> {
    /**
     * Used for each page's GridLayoutManager and GiftViewAdapter.
     */
    private Context context;
    private GiftPageAdapter.OnClickListener clickListener;

    /**
     * Sub adapters made by convert, kept alongside the page views that show them.
     */
    private ArrayList<GiftViewAdapter> viewAdapters = new ArrayList<GiftViewAdapter>();

    public GiftPageAdapter(Context context, int layoutResId, ArrayList<ArrayList<GiftModel>> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<GiftModel> giftModels) {
        RecyclerView recyclerview = holder.getView(R.id.recyclerview);
        // The page view's earlier sub adapter is dropped, so the list holds one per page view.
        viewAdapters.remove(recyclerview.getAdapter());

        // A new layout manager and sub adapter are made on every bind, so a recycled page view
        // never keeps the previous page's gifts.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        GiftViewAdapter subAdapter = new GiftViewAdapter(context, com.calrovel.live.R.layout.new_item_gridview);

        if (!viewAdapters.contains(subAdapter)) {
            viewAdapters.add(subAdapter);
        }
        subAdapter.setNewData(giftModels);
        recyclerview.setAdapter(subAdapter);

        subAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The page index is read from the holder at tap time, so it matches the page's
                // current position. For example, the third cell on the second page gives (1, 2,
                // true); isSelect is always true.
                clickListener.onGiftPageItemClick(holder.getLayoutPosition(), position, true);
            }
        });
    }

    /**
     * This must be set before any cell can be tapped, because the tap handler calls it without a
     * null check.
     */
    public void setClickListener(GiftPageAdapter.OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onGiftPageItemClick(int pagePosition, int position, boolean isSelect);
    }
}
