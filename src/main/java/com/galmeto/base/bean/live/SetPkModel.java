/*
 * Holds one text field, so compare type with equals("1"), not as a number.
 */
package com.galmeto.base.bean.live;

/** The answer to switching PK invitations off for today. */
public class SetPkModel {
    /** "1" when PK invitations are now refused. */
    private String type;

    public String getType() {
        return type;
    }
}
