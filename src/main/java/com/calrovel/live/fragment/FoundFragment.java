/*
 * Passes the plain layout to Fragment's constructor, which inflates it.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The discover page: the page alone, nothing on it yet. */
public class FoundFragment extends Fragment {
    public FoundFragment() {
        super(R.layout.fragment_plain);
    }
}
