/*
 * Carries the medal a user wears on entry, with its chat image in MedalBean, and notify as a plain
 * flag.
 */
package com.galmeto.base.bean.live;

/** The medal effect the user shows on entering a room. */
public class MedalEntryEffectModel {
    /**
     * Null if the answer has no medal object, so check it before calling getChat_img.
     */
    private MedalBean medal;
    private boolean notify;

    public MedalBean getMedal() {
        return medal;
    }

    public boolean isNotify() {
        return notify;
    }

    /** The medal and the image shown beside the user's chat lines. */
    public static class MedalBean {
        private String chat_img;

        public String getChat_img() {
            return chat_img;
        }
    }
}
