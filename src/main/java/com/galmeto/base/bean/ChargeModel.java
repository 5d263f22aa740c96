package com.galmeto.base.bean;

/** Whether the user has ever recharged. */
public class ChargeModel {
    private boolean is_recharge;

    public boolean getIs_recharge() {
        return is_recharge;
    }
}
