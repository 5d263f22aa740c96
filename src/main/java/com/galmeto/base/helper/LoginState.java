package com.galmeto.base.helper;

import com.galmeto.base.bean.user.LoginModel;
import com.galmeto.base.bean.user.UserInfoModel;

/**
 * What UserInfoManager tells about the signed-in user. Declared in Java so that Kotlin callers may
 * read each value as a property (UserInfoManager.token) or through its getter
 * (UserInfoManager.getToken()), as they do for beans.
 */
public interface LoginState {
    /** The session token; empty when signed out. */
    String getToken();

    /** The user's id; 0 when signed out. */
    int getUserId();

    /** The user's id as text; empty when signed out. */
    String getUserIdtoString();

    /** The stored profile, or null. */
    UserInfoModel getUserInfo();

    /** The stored session, or null. */
    LoginModel getLoginInfo();
}
