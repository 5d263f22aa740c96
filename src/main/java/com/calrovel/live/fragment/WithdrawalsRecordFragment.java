/*
 * Shows the shared plain layout via the Fragment layout constructor; no views or data are bound
 * here.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The withdrawal records page: the page alone, nothing on it yet. */
public class WithdrawalsRecordFragment extends Fragment {
    public WithdrawalsRecordFragment() {
        super(R.layout.fragment_plain);
    }
}
