/*
 * Uses the same text layout as the agreement page; once the view exists, its single text view gets
 * the privacy policy string resource.
 */
package com.calrovel.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calrovel.live.R;

/** The privacy policy page: its text. */
public class UserPrivateFragment extends Fragment {
    public UserPrivateFragment() {
        super(R.layout.fragment_text);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_text)).setText(R.string.user_private_text);
    }
}
