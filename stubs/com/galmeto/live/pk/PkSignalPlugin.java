// Stand-in for the PK signalling plugin (an outside messaging service, not available here). It
// keeps the anchor's PK state: matching, a match offered by the service, the PK itself; the
// refuse-PK choice turns offered matches down, and mirroring goes to the pusher.
package com.galmeto.live.pk;

import com.galmeto.live.push.LivePusher;

public class PkSignalPlugin {
    /** What the signalling service tells the room. */
    public interface PkListener {
        void onPkMatched(String roomId, String matchId);

        void onPkRoomChanged(String roomId);

        void onPkStateChanged(boolean isPk);

        void onPkMessage(String message);
    }

    private static PkSignalPlugin current;
    private final LivePusher pusher;
    private PkListener listener;
    private boolean matching;
    private boolean refusePk;
    private boolean pk;

    public PkSignalPlugin(LivePusher pusher, PkListener listener) {
        this.pusher = pusher;
        this.listener = listener;
        current = this;
    }

    /** The service offers a match with another room to the plugin that is matching. */
    public static void receiveMatch(String roomId, String matchId) {
        PkSignalPlugin plugin = current;
        if (plugin == null || !plugin.matching || plugin.pk) return;
        plugin.matching = false;
        if (plugin.refusePk) {
            plugin.listener.onPkMessage("已拒绝来自房间" + roomId + "的PK");
            return;
        }
        plugin.listener.onPkMatched(roomId, matchId);
    }

    public void startPkMatch() {
        if (!pk) matching = true;
    }

    public void cancelPkMatch() {
        matching = false;
    }

    /** Answers an offered match: option "1" accepts and starts the PK, anything else declines. */
    public void sendPkOption(String roomId, String matchId, String option) {
        if (!"1".equals(option)) return;
        pk = true;
        listener.onPkRoomChanged(roomId);
        listener.onPkStateChanged(true);
    }

    /** Ends the running PK; abnormal when it did not end by its own time. */
    public void endPk(boolean abnormal) {
        if (!pk) return;
        pk = false;
        listener.onPkStateChanged(false);
    }

    public void setRefusePk(boolean refusePk) {
        this.refusePk = refusePk;
    }

    public void setMirror(boolean mirror) {
        pusher.setMirror(mirror);
    }

    /** Leaves the service. */
    public void release() {
        if (current == this) current = null;
        listener = null;
    }
}
