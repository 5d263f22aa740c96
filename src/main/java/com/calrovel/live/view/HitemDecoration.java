/*
 * Sets only the right offset of each item and leaves its other sides at zero.
 */
package com.calrovel.live.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Spacing between the items of a horizontal list: space pixels after every item but the last. */
public class HitemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HitemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 items and space 10, positions 0 and 1 get 10 and position 2 gets 0; a view with
        // no adapter position (-1) also gets space.
        outRect.right = position < state.getItemCount() - 1 ? space : 0;
    }
}
