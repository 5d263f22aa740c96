/*
 * A single flag. Gson leaves it false when the answer lacks the key.
 */
package com.galmeto.base.bean.safenum;

/** Whether the user still has to set a safety account. */
public class NeedSafeNumModel {
    private boolean need_safety_account;

    public boolean isNeed_safety_account() {
        return need_safety_account;
    }
}
