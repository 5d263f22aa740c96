/*
 * Holds one gift as the server sends it, read through getters. Only count and select have setters,
 * so a panel can keep the chosen quantity and the highlight on the model itself.
 */
package com.galmeto.base.bean.live;

/** One gift in the gift panel. */
public class GiftModel {
    private String id;
    private String cid;
    private String name;
    private String img;
    /**
     * The price is text, not a number: parse it before doing arithmetic or comparing amounts.
     */
    private String price;
    private int count;
    private String is_luck;
    private int vipLimit;
    /**
     * False on a fresh instance until setSelect changes it.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public String getIs_luck() {
        return is_luck;
    }

    public int getVipLimit() {
        return vipLimit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
