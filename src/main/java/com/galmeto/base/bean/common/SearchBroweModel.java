package com.galmeto.base.bean.common;

import com.galmeto.base.bean.live.LiveModel;

/** One recently browsed user; livedata is their room, status 1 while they are live. */
public class SearchBroweModel {
    private int status;
    private LiveModel livedata;

    public int getStatus() {
        return status;
    }

    public LiveModel getLivedata() {
        return livedata;
    }
}
