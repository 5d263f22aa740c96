package com.galmeto.base.bean.live;

/** What entering a room gives the viewer. */
public class EntenModel {
    private LiveModel room;

    public LiveModel getRoom() {
        return room;
    }
}
