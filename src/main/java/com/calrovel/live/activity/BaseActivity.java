package com.calrovel.live.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's plain activities, those that build their own screen in onCreate without a
 * view model (the fragment hosts, the web page).
 */
public class BaseActivity extends AppCompatActivity {
}
