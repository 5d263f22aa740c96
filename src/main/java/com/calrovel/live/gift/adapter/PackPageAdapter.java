/*
 * Shows the user's pack items as pages, where each item is one page's list of PropModel.PropBean
 * drawn as a 4-column vertical grid by a PackViewAdapter. Each bind builds a new grid and adapter
 * for the page. A cell tap is passed on as the page index and cell index.
 */
package com.calrovel.live.gift.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mivonor.shipin.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmeto.base.bean.live.PropModel;

import java.util.ArrayList;

public class PackPageAdapter extends BaseQuickAdapter<ArrayList<PropModel.PropBean>, BaseViewHolder> {

    /**
     * Used for each page's GridLayoutManager and PackViewAdapter.
     */
    private Context context;

    private PackPageAdapter.OnClickListener clickListener;

    public PackPageAdapter(Context context, int layoutResId, ArrayList<ArrayList<PropModel.PropBean>> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ArrayList<PropModel.PropBean> propBeans) {
        // The recyclerview id comes from the app package R, the item layout from com.calrovel.live.R.
        RecyclerView recyclerview = holder.getView(R.id.recyclerview);
        // A new layout manager and adapter are made on every bind, so a recycled page view shows
        // only the current page's props.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
        PackViewAdapter adapter = new PackViewAdapter(context, com.calrovel.live.R.layout.new_item_boxview);
        adapter.setNewData(propBeans);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The page index is read from the holder at tap time, and the cell index comes
                // from the inner grid; isSelect is always true. The listener must be set
                // beforehand, since it is called without a null check.
                clickListener.onPackPageItemClick(holder.getLayoutPosition(),position,true);
            }
        });
    }

    /**
     * This must be called before any cell can be tapped.
     */
    public void setClickListener(PackPageAdapter.OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onPackPageItemClick(int pagePosition, int position, boolean isSelect);
    }


}
