package com.calrovel.live.activity;
public class FragmentTransparentActivtiy extends androidx.appcompat.app.AppCompatActivity {}
