/*
 * Keeps two newest-first lists, search keywords and browsed user ids, in the "search" preference
 * file, each as one comma-joined string under its own key. Both go through one push routine. It
 * trims the new value, puts it first, drops any earlier copy of it and caps the list's length.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search screen's memory: the keywords searched and the users whose rooms or pages were
 * opened from it. Each is kept as one comma-joined text, newest first, without repeats.
 */
public final class SearchUtils {
    private static final String FILE = "search";
    private static final String HISTORY = "history";
    private static final String BROWSE = "browse";
    private static final int MAX_HISTORY = 10;
    private static final int MAX_BROWSE = 20;

    private SearchUtils() {
    }

    /** Puts keyword first in the search history (at most 10 kept); an empty keyword is not kept. */
    public static void saveSearchHistory(Context context, String keyword) {
        push(context, HISTORY, keyword, MAX_HISTORY);
    }

    /** The searched keywords joined by commas, newest first; "" when none. */
    public static String getSearchHistory(Context context) {
        return read(context, HISTORY);
    }

    public static void clearSearchHistory(Context context) {
        // Saving null removes the key, so the next read returns the "" default.
        SharedPreferencesTool.save(context, FILE, HISTORY, null);
    }

    /** Puts the uid of a user whose room or page was opened first in the browse record. */
    public static void saveBrowseRecord(Context context, String uid) {
        push(context, BROWSE, uid, MAX_BROWSE);
    }

    /** The uids browsed, joined by commas, newest first; "" when none. */
    public static String getBrowseRecord(Context context) {
        return read(context, BROWSE);
    }

    public static void clearBrowseRecord(Context context) {
        SharedPreferencesTool.save(context, FILE, BROWSE, null);
    }

    private static String read(Context context, String key) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void push(Context context, String key, String value, int max) {
        // A null or blank value leaves the list untouched, and " a " is stored as "a".
        if (value == null || TextUtils.isEmpty(value.trim())) {
            return;
        }
        String entry = value.trim();
        List<String> entries = new ArrayList<>();
        entries.add(entry);
        String stored = read(context, key);
        if (!TextUtils.isEmpty(stored)) {
            // Trace with stored "b,a,c" and new "a": the list starts as [a], then b is kept, a is
            // skipped and c is kept, giving "a,b,c". Once the list reaches max, the remaining old
            // entries are dropped, so the oldest falls off. A value containing a comma comes back
            // as separate entries.
            for (String old : Arrays.asList(stored.split(","))) {
                if (!old.equals(entry) && entries.size() < max) {
                    entries.add(old);
                }
            }
        }
        SharedPreferencesTool.save(context, FILE, key, TextUtils.join(",", entries));
    }
}
