package com.galmeto.base.bean;

import java.util.List;

/** The user's sign-in record: the last day signed, the days in a row and each day's coins. */
public class AttendanceHistroyModel {
    private String date;
    private int num;
    private List<String> coin_list;
    private String coin;

    public String getDate() {
        return date;
    }

    public int getNum() {
        return num;
    }

    public List<String> getCoin_list() {
        return coin_list;
    }

    /** The coins today's sign-in gave. */
    public String getCoin() {
        return coin;
    }
}
