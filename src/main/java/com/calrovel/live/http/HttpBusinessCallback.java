package com.calrovel.live.http;

/**
 * Told, on the main thread, how a request sent with HttpAction ended: onSuccess with the answer's
 * data as JSON text, or onFailure with the server's code and message (code -1 when no answer came).
 * Both do nothing unless overridden.
 */
public abstract class HttpBusinessCallback {
    public void onSuccess(String data) {
    }

    public void onFailure(int code, String message) {
    }
}
