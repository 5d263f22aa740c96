package com.calrovel.live.application;

import android.app.Application;

import com.galmeto.base.env.EnvironmentConfig;
import com.pince.renovace2.Renovace;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Renovace.init(EnvironmentConfig::getHost);
    }
}
