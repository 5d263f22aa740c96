/*
 * Shows only the shared plain layout, given to the Fragment layout constructor; nothing is bound
 * to it.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The system messages page: the page alone, nothing on it yet. */
public class SystemNavMsgFragment extends Fragment {
    public SystemNavMsgFragment() {
        super(R.layout.fragment_plain);
    }
}
