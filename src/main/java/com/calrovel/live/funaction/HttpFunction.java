package com.calrovel.live.funaction;

import com.galmeto.base.bean.common.CommonParseModel;

/** Reading the server's answers. */
public final class HttpFunction {
    private HttpFunction() {
    }

    /** Whether an answer's code (as text, e.g. "200") is the success code. */
    public static boolean isSuccess(String code) {
        // Surrounding spaces are ignored, and null is never a success.
        return code != null && code.trim().equals(String.valueOf(CommonParseModel.SUCCESS));
    }
}
