package com.galmeto.base.bean;

/** One row of a follow or fans list. */
public class CpncernModel {
    private String uid;

    public String getUid() {
        return uid;
    }
}
