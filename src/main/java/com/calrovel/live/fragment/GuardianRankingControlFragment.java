/*
 * Uses the plain layout; newInstance puts the caller's string under the "data" argument key, and
 * nothing in the class reads it back.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The guardian ranking page of a user; the caller's data is kept in the arguments. */
public class GuardianRankingControlFragment extends Fragment {
    /**
     * The public no-argument constructor is needed because the system recreates fragments through
     * it and then restores the arguments bundle set in newInstance.
     */
    public GuardianRankingControlFragment() {
        super(R.layout.fragment_plain);
    }

    public static GuardianRankingControlFragment newInstance(String data) {
        GuardianRankingControlFragment fragment = new GuardianRankingControlFragment();
        Bundle arguments = new Bundle();
        arguments.putString("data", data);
        fragment.setArguments(arguments);
        return fragment;
    }
}
