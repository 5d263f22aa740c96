/*
 * Wraps the gift a grab returns in GrabInfo, together with the user's daily shells and the
 * remaining coins, all kept as the server's text. Nothing here parses or checks the values, so
 * callers convert the numbers and compare the flags themselves.
 */
package com.galmeto.base.bean.live;

/** The gift a grab gives: the gift, the shells the user has today and the coins left. */
public class OnePriceGiftModel {
    private GrabInfo grab_info;
    private String daily_shell;
    /**
     * Text like the other amounts. Parse it before comparing, since "10" sorts before "9" as a
     * string.
     */
    private String coin;

    public String getCoin() {
        return coin;
    }

    public GrabInfo getGrab_info() {
        return grab_info;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    /** The gift; numbers and flags come as text ("0" is off). */
    public static class GrabInfo {
        private String id;
        private String cid;
        private String price;
        private String grab_name;
        private String img;
        private String svga;
        private String multi_click;
        private String is_luck;
        private String charge_assign;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        /**
         * Integer.parseInt throws NumberFormatException on a null or empty value, so guard the
         * price before parsing it.
         */
        public String getPrice() {
            return price;
        }

        public String getGrab_name() {
            return grab_name;
        }

        public String getImg() {
            return img;
        }

        public String getSvga() {
            return svga;
        }

        public String getMulti_click() {
            return multi_click;
        }

        public String getIs_luck() {
            return is_luck;
        }

        public String getCharge_assign() {
            return charge_assign;
        }
    }
}
