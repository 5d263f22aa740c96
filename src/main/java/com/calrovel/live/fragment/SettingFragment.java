/*
 * Shows the settings layout and, once its view exists, makes the feedback row open
 * FragmentMgrActivity for the feedback page.
 */
package com.calrovel.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;
import com.calrovel.live.activity.FragmentMgrActivity;

/** The settings page: one row, the feedback page. */
public class SettingFragment extends Fragment {
    public SettingFragment() {
        super(R.layout.fragment_setting);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The page is named by the text "FeedbackFragment" under the FRAGMENTNAME extra, which
        // FragmentMgrActivity receives.
        view.findViewById(R.id.tvFeedback).setOnClickListener(v -> startActivity(
                new Intent(getContext(), FragmentMgrActivity.class).putExtra("FRAGMENTNAME", "FeedbackFragment")));
    }
}
