/*
 * Moves an indicator line by whole tab widths and reports the selected index to one listener.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Keeps two tabs and the line under them in step: selecting a tab moves the line under it and
 * tells the page's listener which tab is selected.
 */
public class MyOnPageChangeListener {
    public interface onPageChangeListener {
        void onPageChanged(int index);
    }

    private final onPageChangeListener listener;
    private ImageView bottomLine;
    private int tabWidth;

    /** name: the page using it. */
    public MyOnPageChangeListener(String name, onPageChangeListener listener) {
        this.listener = listener;
    }

    /** The line under the tabs; each of the two tabs is half the screen wide. */
    public void bindBottomLine(ImageView line, Context context) {
        bottomLine = line;
        tabWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public void selectTab(int index) {
        // Until bindBottomLine is called, only the listener is told of a selection.
        if (bottomLine != null) {
            bottomLine.setTranslationX(index * tabWidth);
        }
        listener.onPageChanged(index);
    }
}
