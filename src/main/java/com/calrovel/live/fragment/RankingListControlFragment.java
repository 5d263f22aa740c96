/*
 * Uses the Fragment layout constructor to show the shared plain layout; no views or data are
 * attached.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The ranking lists page: the page alone, nothing on it yet. */
public class RankingListControlFragment extends Fragment {
    public RankingListControlFragment() {
        super(R.layout.fragment_plain);
    }
}
