/*
 * Shows the shared plain layout, passed through the Fragment layout constructor; no view is bound
 * or filled.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The invite anchors page: the page alone, nothing on it yet. */
public class InviteAnchorFragment extends Fragment {
    public InviteAnchorFragment() {
        super(R.layout.fragment_plain);
    }
}
