/*
 * Carries just the account text; it is null when the answer omits it.
 */
package com.galmeto.base.bean.safenum;

/** The user's safety account. */
public class MySafeNumModel {
    private String account;

    public String getAccount() {
        return account;
    }
}
