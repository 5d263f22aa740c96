/*
 * Shows a fixed layout under a set title, with no logic of its own.
 */
package com.calrovel.live.external.auth;

import android.os.Bundle;

import com.calrovel.live.R;
import com.calrovel.live.activity.BaseActivity;

/** Where the user is told how to get verified before broadcasting. */
public class IdentityAuthActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("实名认证");
        setContentView(R.layout.activity_identity_auth);
    }
}
