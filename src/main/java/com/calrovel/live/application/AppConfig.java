/*
 * The constructor is used only for its effect on the static fields; an instance holds no state of
 * its own, and a null config changes nothing.
 */
package com.calrovel.live.application;

import android.text.TextUtils;

import com.galmeto.base.bean.config.HostConfig;

/**
 * The web pages and list addresses the server's host config names. Making one from a config
 * updates them for the whole app; a value the config leaves out keeps the one before.
 */
public class AppConfig {
    /** The recharge page; the caller appends "?uid=". */
    public static String RECHARGE_URL = "";
    /** Where a payment is posted. */
    public static String payActionUrl = "";
    /** The list of users someone follows. */
    public static String myconcern = "";
    /** The list of someone's fans. */
    public static String myfans = "";

    public AppConfig(HostConfig config) {
        if (config == null) return;
        RECHARGE_URL = pick(config.getRecharge(), RECHARGE_URL);
        payActionUrl = pick(config.getPayaction(), payActionUrl);
        myconcern = pick(config.getMyconcern(), myconcern);
        myfans = pick(config.getMyfans(), myfans);
    }

    private static String pick(String value, String before) {
        // TextUtils.isEmpty is true for both null and "", so a config recharge of "" keeps the
        // previous RECHARGE_URL while a non-empty value replaces it.
        return TextUtils.isEmpty(value) ? before : value;
    }
}
