/*
 * Static checks for sign-in input and a masked form of a phone number; the methods share only the
 * compiled pattern and the length limits, and dp conversion is passed on to ScreenUtils.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/** Checks and formats for phone numbers and passwords, and dp conversion. */
public final class TCUtils {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    private TCUtils() {
    }

    public static boolean isPhoneNumber(String phone) {
        // Spaces around the number are trimmed before matching, so " 13812345678 " passes.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** 6 to 16 characters without spaces. */
    public static boolean isPasswordValid(String password) {
        // Both limits are inclusive and count chars: 6 and 16 pass, 5 and 17 fail; the space is
        // the only character refused.
        return password != null && password.length() >= PASSWORD_MIN && password.length() <= PASSWORD_MAX
                && !password.contains(" ");
    }

    /** A phone number with its middle four digits hidden: "13812345678" -> "138****5678". */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        // Characters 3 to 6 are replaced whatever the length: "12345678" becomes "123****8", and a
        // 7-character number ends in the stars.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dip2px(context, dp);
    }
}
