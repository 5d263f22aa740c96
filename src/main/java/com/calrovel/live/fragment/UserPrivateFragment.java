package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The privacy policy page: the page alone, nothing on it yet. */
public class UserPrivateFragment extends Fragment {
    public UserPrivateFragment() {
        super(R.layout.fragment_plain);
    }
}
