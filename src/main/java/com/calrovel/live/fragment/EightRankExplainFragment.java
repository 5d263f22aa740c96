/*
 * The plain layout id goes to Fragment's constructor, so the default onCreateView inflates it.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The ranking explanation page: the page alone, nothing on it yet. */
public class EightRankExplainFragment extends Fragment {
    public EightRankExplainFragment() {
        super(R.layout.fragment_plain);
    }
}
