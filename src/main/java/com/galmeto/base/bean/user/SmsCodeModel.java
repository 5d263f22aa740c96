/*
 * One text field; it is null if the answer omits smsid.
 */
package com.galmeto.base.bean.user;

/** A text-message code that was sent: smsid names it when the code is checked. */
public class SmsCodeModel {
    private String smsid;

    public String getSmsid() {
        return smsid;
    }
}
