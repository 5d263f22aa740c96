package com.galmeto.base.bean;

/** The newest app version the server offers. */
public class UpDataModel {
    private int versionNum;

    public int getVersionNum() {
        return versionNum;
    }
}
