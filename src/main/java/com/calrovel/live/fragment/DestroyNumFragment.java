/*
 * Passes the plain layout to Fragment's constructor, which inflates it by default.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The account cancellation page: the page alone, nothing on it yet. */
public class DestroyNumFragment extends Fragment {
    public DestroyNumFragment() {
        super(R.layout.fragment_plain);
    }
}
