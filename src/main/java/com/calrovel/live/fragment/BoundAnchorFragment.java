/*
 * The plain layout id goes to Fragment's constructor, which inflates it without any further code.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The bound anchors list page: the page alone, nothing on it yet. */
public class BoundAnchorFragment extends Fragment {
    public BoundAnchorFragment() {
        super(R.layout.fragment_plain);
    }
}
