/*
 * The plain layout goes to Fragment's constructor and is inflated by its default onCreateView.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The gift commission query page: the page alone, nothing on it yet. */
public class GiftDeductFragment extends Fragment {
    public GiftDeductFragment() {
        super(R.layout.fragment_plain);
    }
}
