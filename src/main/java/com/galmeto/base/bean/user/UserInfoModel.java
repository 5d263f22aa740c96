/*
 * Holds a user's profile as parsed from the server, with an optional LiveModel in unLiving and the
 * top givers in invester. UserInfoManager stores one of these as JSON and hands the same instance
 * to every screen. A setter call here therefore changes what all of them read, but it reaches
 * storage only through updateUserInfo.
 */
package com.galmeto.base.bean.user;

import com.galmeto.base.bean.live.LiveModel;
import java.util.List;

/** A user's profile as the server gives it. */
public class UserInfoModel {
    private int uid;
    private String nickname;
    private String avatar;
    private String sex;
    private String sign;
    private String level;
    private String vip_level;
    private String cellphone;
    /**
     * coin and shell are text with setters, so a new balance can be written in place. Parse them
     * before arithmetic: "100" + "5" joined as strings gives "1005".
     */
    private String coin;
    private String shell;
    private String concern;
    private String fans;
    /**
     * Has a setter, so the flag can be flipped locally without fetching the profile again.
     */
    private boolean myconcern;
    private boolean avatar_status;
    private String authStatus;
    private String authName;
    private String livingStatus;
    private LiveModel unLiving;
    /**
     * Null when the answer has no invester array; treat that as an empty list.
     */
    private List<InvesterBean> invester;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getLevel() {
        return level;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getConcern() {
        return concern;
    }

    public String getFans() {
        return fans;
    }

    public boolean getMyconcern() {
        return myconcern;
    }

    public void setMyconcern(boolean myconcern) {
        this.myconcern = myconcern;
    }

    public boolean getAvatar_status() {
        return avatar_status;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthName() {
        return authName;
    }

    public String getLivingStatus() {
        return livingStatus;
    }

    public LiveModel getUnLiving() {
        return unLiving;
    }

    public List<InvesterBean> getInvester() {
        return invester;
    }

    /** One of the users who gave this user the most. */
    public static class InvesterBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
