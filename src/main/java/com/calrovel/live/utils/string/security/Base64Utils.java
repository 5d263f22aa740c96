/*
 * Checks Base64 text against a strict pattern; the bytes themselves are decoded by the platform
 * codec.
 */
package com.calrovel.live.utils.string.security;

import android.util.Base64;

import java.util.regex.Pattern;

/** Base64 text: whether a string is one, and its bytes. */
public final class Base64Utils {
    /**
     * Accepts only the standard alphabet in groups of four, with one final group padded by = or
     * ==; line breaks, the URL-safe - and _, and missing padding all fail.
     */
    private static final Pattern BASE64 = Pattern.compile("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    private Base64Utils() {
    }

    /** A non-empty string of whole Base64 groups, padded where it must be: "eyJ0Ijo1fQ==" yes, "abc" no. */
    public static boolean isBase64(String text) {
        return text != null && !text.isEmpty() && BASE64.matcher(text).matches();
    }

    public static byte[] decode(String text) {
        // Decoding does not consult isBase64; callers who want the stricter check call it first.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
