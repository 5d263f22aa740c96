/*
 * Displays the shared plain layout via the Fragment layout constructor, and binds or fills no
 * views.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The official agent page: the page alone, nothing on it yet. */
public class OfficialActingFragment extends Fragment {
    public OfficialActingFragment() {
        super(R.layout.fragment_plain);
    }
}
