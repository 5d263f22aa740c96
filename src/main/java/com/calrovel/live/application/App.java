/*
 * Holds app-wide state in static fields and sets up shared services when the process starts.
 * onCreate stores the instance, the cache directory path and the status bar height, then hands the
 * application to Bugly, AppCache, ActivityManager and Renovace. Other code reads and writes the
 * static flags directly, with no locking.
 */
package com.calrovel.live.application;

import android.app.Application;

import com.galmeto.base.bean.live.PropModel;
import com.tencent.bugly.Bugly;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.galmeto.base.env.EnvironmentConfig;
import com.pince.renovace2.Renovace;
import com.pince.ut.AppCache;
import com.pince.ut.helper.ActivityManager;

public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static App instance;

    /** Live rooms may be opened (the server's live switch). */
    public static boolean isOpenLive = true;
    /** The user has recharged before. */
    public static boolean isRecharge;
    /** The first-recharge lure is switched on. */
    public static boolean isLureRecharge;
    public static boolean isOnePriceCharge;
    public static boolean isUsedOnePriceGift;
    /** The "me" drawer should reload its profile on resume. */
    public static boolean isShowme;
    public static boolean isUnionHost;
    public static boolean havesendgrab;
    /** A PK is running in the anchor's room. */
    public static boolean isCurrentStatePK;
    public static String medalImg = "";
    public static String cash = "0";
    public static int followCount;
    public static long roomalrWatchTime;
    public static int statusBarHeight;
    public static String FILEPATHHTTP = "";
    /** The backpack's props as last loaded. */
    public static final List<PropModel.PropBean> packProps = new ArrayList<>();
    /** The actions of a profile's report menu, and the reasons a report may give. */
    public static final List<String> reportItem = Arrays.asList("举报", "加入黑名单");
    public static final List<String> reportList = Arrays.asList("色情低俗", "政治敏感", "广告骚扰", "其他");

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Ends with the separator, so a file name can be appended directly.
        FILEPATHHTTP = getCacheDir().getPath() + File.separator;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status_bar_height dimension is looked up by name; if it is missing the id
        // is 0 and statusBarHeight stays 0.
        if (statusBarId > 0) statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        Bugly.applicationContext = this;
        AppCache.init(this);
        ActivityManager.getInstance().init(this);
        // Passes a reference to getHost rather than a host value, so Renovace receives the method
        // itself and not a fixed string.
        Renovace.init(EnvironmentConfig::getHost);
    }
}
