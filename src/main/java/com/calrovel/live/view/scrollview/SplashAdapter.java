/*
 * Feeds a RecyclerView an unbounded run of image views built in code, alternating between two
 * drawables by position.
 */
package com.calrovel.live.view.scrollview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.R;

/** An endless column of the splash background pictures, repeating in turn. */
public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.Holder> {
    private static final int[] PICTURES = {R.drawable.img_splash_scroll_1, R.drawable.img_splash_scroll_2};

    private final Context context;

    public SplashAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With width matching the parent and height wrapping, adjustViewBounds lets each picture
        // keep its aspect ratio at full width.
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(PICTURES[position % PICTURES.length]);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items make the list effectively endless, so the crawling scroll never
        // reaches an end.
        return Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
