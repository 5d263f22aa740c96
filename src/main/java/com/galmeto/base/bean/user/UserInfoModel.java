package com.galmeto.base.bean.user;

/** A user's profile as the server gives it. */
public class UserInfoModel {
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
