/*
 * Passes the plain layout to Fragment's constructor; no further code builds the view.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The family star level page: the page alone, nothing on it yet. */
public class FamilyStarLevelFragment extends Fragment {
    public FamilyStarLevelFragment() {
        super(R.layout.fragment_plain);
    }
}
