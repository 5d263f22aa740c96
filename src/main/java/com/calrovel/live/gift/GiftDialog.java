package com.calrovel.live.gift;

import com.galmeto.base.bean.live.GiftAnimationModel;

/**
 * What the room's gift panel shares with the gift lists and the gift dialogs: the listener told
 * of a sent gift and the state of the mysterious gift. A gift row shows the mysterious mark only
 * while both mysterious-gift flags are on.
 */
public class GiftDialog {
    /** The picture standing in for a mysterious gift, as an android.resource:// address. */
    public static String MYSTERIOUS_GIFT_URI;
    /** The server has the mysterious gift switched on. */
    public static boolean mysteriousGiftSwitchOn;
    /** The current room takes mysterious gifts. */
    public static boolean mysteriousGiftInRoom;

    public interface OnGiftListener {
        /** A gift was sent (success true) and how to animate it. */
        void onGiftSend(boolean success, GiftAnimationModel animationModel);
    }
}
