package com.galmeto.im.call;

import com.tencent.imsdk.TIMUserProfile;

/** Hears what arrives in an IM group the app listens on. */
public interface TCChatRoomListener {
    /** A text message sent to the group. */
    void onGroupMessage(String groupId, String msg);

    /** A message from one user (profile is the sender), with its type and any extra data. */
    void onReceiveMessage(int type, String msg, TIMUserProfile profile, String extra);

    /** A group event (joined, dismissed, ...). */
    void onGroupEvent(String groupId, String msg);
}
