// Stand-in for the pince app cache (no registry serves it): keeps the Application, which the app
// hands over with init() when it starts.
package com.pince.ut;

import android.app.Application;

public final class AppCache {
    private static volatile Application application;

    private AppCache() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        Application app = application;
        if (app == null) {
            throw new IllegalStateException("AppCache.init(application) has not been called");
        }
        return app;
    }
}
