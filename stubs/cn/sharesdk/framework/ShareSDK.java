// Stand-in for ShareSDK (cn.sharesdk; no registry serves it): hands out the sign-in platforms and
// holds, per platform, the profile its sign-in reports (set by a test or a developer; none by
// default, so sign-in fails).
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Map<String, Map<String, Object>> PROFILES = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform of this name (Wechat.NAME), or null if there is none. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        // Only Wechat is ever created here and any other name gives null, whereas ShareSDK returns
        // any platform it has registered.
        if (platform == null && Wechat.NAME.equals(name)) {
            platform = new Wechat();
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /** The profile the platform's sign-in reports from now on; null makes sign-in fail. */
    public static synchronized void setSignInProfile(String platformName, Map<String, ?> profile) {
        if (profile == null) {
            PROFILES.remove(platformName);
        } else {
            PROFILES.put(platformName, new HashMap<String, Object>(profile));
        }
    }

    static synchronized Map<String, Object> getSignInProfile(String platformName) {
        Map<String, Object> profile = PROFILES.get(platformName);
        return profile == null ? null : new HashMap<>(profile);
    }
}
