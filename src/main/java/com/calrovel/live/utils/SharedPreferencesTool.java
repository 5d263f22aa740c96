/*
 * Wraps SharedPreferences with three operations. One save method picks the put call from the
 * value's runtime type, typed getters read values back, and clear empties a whole file.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/** Values kept in named preference files: save(context, file, key, value) and typed reads. */
public final class SharedPreferencesTool {
    private SharedPreferencesTool() {
    }

    private static SharedPreferences file(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key in the file; a Boolean, Integer, Long, Float, String or string Set
     * keeps its type, anything else is stored as its text, and null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void save(Context context, String fileName, String key, Object value) {
        // Each save opens its own editor for one key and commits it with apply. This updates the
        // in-memory values at once and writes to disk later.
        SharedPreferences.Editor editor = file(context, fileName).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text. Reads must use the
            // type a key was stored with; for example, getBoolean on a String value throws
            // ClassCastException.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        return file(context, fileName).getBoolean(key, defaultValue);
    }

    /** The long under key, 0 when there is none. */
    public static long getLong(Context context, String fileName, String key) {
        return file(context, fileName).getLong(key, 0L);
    }

    /** Empties the whole file. */
    public static void clear(Context context, String fileName) {
        // Removes every key in the named file. For example, clearing "search" erases both search
        // lists.
        file(context, fileName).edit().clear().apply();
    }
}
