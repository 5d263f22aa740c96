package com.galmeto.base.bean;

/** The room an anchor starts broadcasting in. */
public class AvRoomModel {
    private String avRoomId;

    public String getAvRoomId() {
        return avRoomId;
    }
}
