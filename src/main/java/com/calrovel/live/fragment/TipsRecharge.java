/*
 * Inflates the shared plain layout via the Fragment layout constructor; no views are bound.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The recharge tips page: the page alone, nothing on it yet. */
public class TipsRecharge extends Fragment {
    public TipsRecharge() {
        super(R.layout.fragment_plain);
    }
}
