package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The user agreement page: the page alone, nothing on it yet. */
public class UserAgreementFragment extends Fragment {
    public UserAgreementFragment() {
        super(R.layout.fragment_plain);
    }
}
