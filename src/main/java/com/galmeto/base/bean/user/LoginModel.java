/*
 * Holds a session as parsed from sign-in and as UserInfoManager stores it, written to preferences
 * with Gson and read back. Unlike most beans here it has setters, so UserInfoManager can fill in a
 * missing uid or avatar from the stored user before saving.
 */
package com.galmeto.base.bean.user;

/** The signed-in session: who, with which token and IM signature, and the account's flags. */
public class LoginModel {
    /**
     * A uid of 0 or less counts as absent: UserInfoManager then falls back to the profile's uid.
     */
    private int uid;
    private String token;
    private String sig;
    private String avatar;
    private String utype;
    private boolean ismanager;
    private boolean isagent;
    private boolean havesendgrab;
    /**
     * Changing auth or havesendgrab on the shared instance is seen at once in memory. It reaches
     * storage only when updateLoginModel saves the model.
     */
    private boolean auth;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public boolean ismanager() {
        return ismanager;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setIsagent(boolean isagent) {
        this.isagent = isagent;
    }

    public boolean isHavesendgrab() {
        return havesendgrab;
    }

    public void setHavesendgrab(boolean havesendgrab) {
        this.havesendgrab = havesendgrab;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
