package com.galmeto.base.bean.config;

/** Where the app's services live, as the server's host config names them. */
public class HostConfig {
    private String host;
    private String recharge;
    private String payaction;
    private String myconcern;
    private String myfans;

    public String getHost() {
        return host;
    }

    public String getRecharge() {
        return recharge;
    }

    public String getPayaction() {
        return payaction;
    }

    public String getMyconcern() {
        return myconcern;
    }

    public String getMyfans() {
        return myfans;
    }
}
