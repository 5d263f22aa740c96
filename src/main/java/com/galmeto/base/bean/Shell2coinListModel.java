package com.galmeto.base.bean;

/** One exchange offer: so many shells for so many coins. */
public class Shell2coinListModel {
    private String shell;
    private String coin;

    public String getShell() {
        return shell;
    }

    public String getCoin() {
        return coin;
    }
}
