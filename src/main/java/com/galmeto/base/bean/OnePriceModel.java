package com.galmeto.base.bean;

/** The one-price recharge offer: whether the user recharged and may still use the offer gift. */
public class OnePriceModel {
    private boolean has_recharge;
    private boolean can_use;

    public boolean isHas_recharge() {
        return has_recharge;
    }

    public boolean isCan_use() {
        return can_use;
    }
}
