package com.galmeto.base.bean;

/** The balances after shells were exchanged for coins. */
public class Shell2CoinsModel {
    private String coin;
    private String shell;
    private String cash;

    public String getCoin() {
        return coin;
    }

    public String getShell() {
        return shell;
    }

    public String getCash() {
        return cash;
    }
}
