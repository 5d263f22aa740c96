// Stand-in for ShareSDK (cn.sharesdk; no registry serves it): a sign-in platform. There is no
// platform client or server here: authorize()/showUser() answer from the profile set with
// ShareSDK.setSignInProfile (onComplete with that profile, which also fills getDb()), and with none
// set they answer onError. Answers come on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Whether this platform can sign in here: true once a sign-in profile is set for it. */
    public boolean isClientValid() {
        return ShareSDK.getSignInProfile(getName()) != null;
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /** account: the user to look up, null for the signing-in user. */
    public void showUser(String account) {
        // The account is ignored and the answer is always the set profile, whereas ShareSDK
        // fetches the named account's info.
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(final int action) {
        final Map<String, Object> profile = ShareSDK.getSignInProfile(getName());
        MAIN.post(() -> {
            PlatformActionListener l = listener;
            if (l == null) return;
            if (profile == null) {
                l.onError(this, action, new IllegalStateException(getName() + " sign-in is not available"));
            } else {
                db.importProfile(profile);
                l.onComplete(this, action, new HashMap<>(profile));
            }
        });
    }
}
