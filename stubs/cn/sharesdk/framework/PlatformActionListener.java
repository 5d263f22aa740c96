// Stand-in for ShareSDK (cn.sharesdk; no registry serves it): told how a platform action
// (sign-in, user profile) ended. Called on the main thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
