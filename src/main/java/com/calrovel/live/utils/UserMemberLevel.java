/*
 * Holds the context it is built with; the class has no other member.
 */
package com.calrovel.live.utils;

import android.content.Context;

/** The signed-in user's member level, as the "me" page shows it after each profile load. */
public class UserMemberLevel {
    private final Context context;

    public UserMemberLevel(Context context) {
        this.context = context;
    }
}
