/*
 * Keeps the raw level for getLevel and shows it with the "LV." prefix.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A user's treasure level as a badge, e.g. "LV.3". */
public class RankLevelView extends AppCompatTextView {
    private String level;

    public RankLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
        // Null clears the text; an empty string still shows "LV.".
        setText(level == null ? "" : "LV." + level);
    }
}
