package com.galmeto.base.bean.common;

import java.util.List;

/**
 * The envelope of a list answer: data is the list, npi the next page to ask for (-1 when there is
 * none), countNum how many entries the server counted.
 */
public class CommonListResult<T> extends CommonParseModel<List<T>> {
    private int npi;
    private int countNum;

    public int getNpi() {
        return npi;
    }

    public int getCountNum() {
        return countNum;
    }
}
