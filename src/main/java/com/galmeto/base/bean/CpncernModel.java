package com.galmeto.base.bean;

/** One row of a follow or fans list. */
public class CpncernModel {
    private String uid;
    private String nickname;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
