// Stand-in for JPush 3.x (cn.jpush; no registry serves it): there is no push service here, so
// nothing is registered and no pushes ever arrive; a setAlias callback, if given, hears 0.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    /**
     * This body is empty, whereas JPush's init starts its push service.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
