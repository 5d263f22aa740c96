/*
 * Holds one sent gift for the room's gift animation as private fields, each reached from outside
 * only through its getter and setter pair. The setters store values as given, with no checks,
 * copies or derived values. The one exception is data, a public nested DataBean that callers read
 * and assign directly.
 */
package com.galmeto.base.bean.live;

/** One sent gift as the room's gift animation shows it: the gift, its sender and its receiver. */
public class GiftAnimationModel {
    /**
     * Numeric fields start at 0, boolean fields at false and text fields at null until a setter
     * runs, so a bean whose setters were never called reads as price 0 rather than as a missing
     * price.
     */
    private int id;
    private int cid;
    private String name;
    private String img;
    private String svga;
    private int price;
    private boolean multi_click;
    private boolean is_luck;
    private String charge_assign;
    private String daily_shell;
    private int giftAmount;
    private int giftCount;
    /**
     * uid is an int while otherUserId is text, so matching the two takes a conversion; for
     * example, String.valueOf(12) equals "12".
     */
    private int uid;
    private String userName;
    private String userIconUrl;
    private String level;
    private String vipLevel;
    private String otherUserId;
    /**
     * Unlike the other fields, data is public and has no accessors; it stays null until assigned,
     * so read data.getMutil() only after a null check.
     */
    public DataBean data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isMulti_click() {
        return multi_click;
    }

    public void setMulti_click(boolean multi_click) {
        this.multi_click = multi_click;
    }

    /**
     * Boolean getters put the is prefix before the whole field name, which gives isIs_luck here
     * and isMulti_click above.
     */
    public boolean isIs_luck() {
        return is_luck;
    }

    public void setIs_luck(boolean is_luck) {
        this.is_luck = is_luck;
    }

    public String getCharge_assign() {
        return charge_assign;
    }

    public void setCharge_assign(String charge_assign) {
        this.charge_assign = charge_assign;
    }

    public String getDaily_shell() {
        return daily_shell;
    }

    public void setDaily_shell(String daily_shell) {
        this.daily_shell = daily_shell;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    /** How the gift is sent: mutil "0" for a single send. */
    public static class DataBean {
        /**
         * Compare with "0".equals(getMutil()) rather than ==; this also returns false, instead of
         * throwing, while mutil is still null.
         */
        private String mutil;

        public String getMutil() {
            return mutil;
        }

        public void setMutil(String mutil) {
            this.mutil = mutil;
        }
    }
}
