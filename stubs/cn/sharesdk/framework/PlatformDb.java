// Stand-in for ShareSDK (cn.sharesdk; no registry serves it): the signed-in user's profile as the
// platform reported it (keys "nickname", "icon", "gender", "unionid", "userID", ...).
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public synchronized String get(String key) {
        return values.get(key);
    }

    public synchronized String getUserName() {
        return get("nickname");
    }

    public synchronized String getUserIcon() {
        return get("icon");
    }

    public synchronized String getUserGender() {
        return get("gender");
    }

    /** The whole profile as a JSON object string. */
    public synchronized String exportData() {
        return new JSONObject(values).toString();
    }

    synchronized void importProfile(Map<String, ?> profile) {
        values.clear();
        for (Map.Entry<String, ?> e : profile.entrySet()) {
            values.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }
}
