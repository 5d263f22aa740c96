/*
 * A HorizontalScrollView subclass that adds no behaviour; the one- and two-argument constructors
 * pass a null attribute set and a zero default style up to the three-argument one.
 */
package com.calrovel.live.external.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlidingMenu extends HorizontalScrollView {


    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
