// Stand-in for the kding log uploader (com.kding.cos; no registry serves it): there is no log store
// to upload to here, so an upload request is only written to the log.
package com.kding.cos;

import android.app.Application;
import android.util.Log;

public final class KdingCosManager {
    private KdingCosManager() {
    }

    public static void uploadLog(Application application, String userId) {
        Log.i("KdingCosManager", "log upload asked for user " + userId + "; no log store here");
    }
}
