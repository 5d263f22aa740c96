/*
 * Passes the shared plain layout to the Fragment layout constructor and binds no views or data.
 */
package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The withdrawal page: the page alone, nothing on it yet. */
public class WithdrawalsFragment extends Fragment {
    public WithdrawalsFragment() {
        super(R.layout.fragment_plain);
    }
}
