/*
 * Holds one switch answer; isSwitchde reads switchde, which stays false unless set.
 */
package com.galmeto.base.service;

/** One switch of the server's settings (live streaming, recharge lure): whether it is on. */
public class LiveSwitchModel {
    private boolean switchde;

    public boolean isSwitchde() {
        return switchde;
    }
}
