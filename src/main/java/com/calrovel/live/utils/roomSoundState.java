/*
 * Holds one eagerly created instance whose muted flag stays false until init has read the "muted"
 * key of the private "room_sound" preferences.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether live rooms play their sound, kept across starts; init reads the stored choice. */
public final class roomSoundState {
    private static final roomSoundState INSTANCE = new roomSoundState();
    private boolean muted;

    private roomSoundState() {
    }

    public static roomSoundState getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("room_sound", Context.MODE_PRIVATE);
        // A missing key reads as false, so rooms count as not muted until a choice has been
        // stored.
        muted = prefs.getBoolean("muted", false);
    }
}
