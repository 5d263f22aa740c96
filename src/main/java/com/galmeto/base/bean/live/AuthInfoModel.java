package com.galmeto.base.bean.live;

/** The user's real-name verification; authName is "已认证" once verified. */
public class AuthInfoModel {
    private String authName;

    public String getAuthName() {
        return authName;
    }
}
