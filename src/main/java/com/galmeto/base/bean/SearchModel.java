package com.galmeto.base.bean;

import com.galmeto.base.bean.live.LiveModel;

/** One search result: a user, with the room they broadcast in when they are live. */
public class SearchModel {
    private String uid;
    private boolean follow;
    private LiveModel avroom;

    public String getUid() {
        return uid;
    }

    public boolean isFollow() {
        return follow;
    }

    public LiveModel getAvroom() {
        return avroom;
    }
}
