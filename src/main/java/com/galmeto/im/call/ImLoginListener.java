/*
 * Receives the outcome of an IM sign-in: success, or an error code and message.
 */
package com.galmeto.im.call;

/** Told how an IM login ended. */
public interface ImLoginListener {
    void onSuccess();

    void onError(int code, String msg);
}
