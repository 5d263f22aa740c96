package com.galmeto.base.bean;

import com.galmeto.base.bean.live.LiveModel;

/** One search result: a user, with the room they broadcast in when they are live. */
public class SearchModel {
    private String uid;
    private String nickname;
    private String avatar;
    private boolean follow;
    private LiveModel avroom;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public LiveModel getAvroom() {
        return avroom;
    }
}
