/*
 * The plain layout is passed to Fragment's layout constructor and inflated by its default
 * onCreateView.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The anchor star level page: the page alone, nothing on it yet. */
public class AnchorStarLevelNewFragment extends Fragment {
    public AnchorStarLevelNewFragment() {
        super(R.layout.fragment_plain);
    }
}
