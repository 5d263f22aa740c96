/*
 * Callback run once an IM sign-out has finished.
 */
package com.galmeto.im.call;

/** Told that the IM logout has ended. */
public interface ImLogoutListener {
    void onLogout();
}
