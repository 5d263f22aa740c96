package com.galmeto.base.bean;

/** The envelope chances a user has left. */
public class RemainModel {
    private int remain;

    public int getRemain() {
        return remain;
    }
}
