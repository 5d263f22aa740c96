package com.galmeto.base.bean;

/** The user's nobility (VIP) state. */
public class NobModel {
    private ViplevelBean viplevel;

    public ViplevelBean getViplevel() {
        return viplevel;
    }

    /** The VIP level the user holds. */
    public static class ViplevelBean {
        private String vip_level;

        public String getVip_level() {
            return vip_level;
        }
    }
}
