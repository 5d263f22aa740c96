/*
 * Describes one live room as parsed from the server, with its anchor in HostBean and its location
 * in LbsBean. The whole object graph is Serializable, so a room can be written with Java
 * serialization, for example into a Bundle, together with its nested beans. Most values are fixed
 * once parsed; pass, pre and show can still be changed afterwards.
 */
package com.galmeto.base.bean.live;

import java.io.Serializable;

/** One live room: its anchor, cover, viewers and lock. */
public class LiveModel implements Serializable {
    private String rid;
    private String avRoomId;
    private String cover;
    private int watchCount;
    private int level;
    private String room_password;
    /**
     * pass, pre and show are the only fields with setters, so a screen can record them on a room
     * it already holds.
     */
    private String pass;
    private String pre;
    private boolean show;
    /**
     * HostBean and LbsBean are Serializable too. Without that, serializing a LiveModel whose host
     * or lbs is set would throw NotSerializableException.
     */
    private HostBean host;
    private LbsBean lbs;

    public String getRid() {
        return rid;
    }

    public String getAvRoomId() {
        return avRoomId;
    }

    public String getCover() {
        return cover;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public int getLevel() {
        return level;
    }

    public String getRoom_password() {
        return room_password;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public HostBean getHost() {
        return host;
    }

    public LbsBean getLbs() {
        return lbs;
    }

    /** The anchor of the room. */
    public static class HostBean implements Serializable {
        private String uid;
        private String username;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }

    /** Where the room is broadcast from. */
    public static class LbsBean implements Serializable {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
