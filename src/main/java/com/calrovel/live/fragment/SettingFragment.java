package com.calrovel.live.fragment;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The settings page: the page alone, nothing on it yet. */
public class SettingFragment extends Fragment {
    public SettingFragment() {
        super(R.layout.fragment_plain);
    }
}
