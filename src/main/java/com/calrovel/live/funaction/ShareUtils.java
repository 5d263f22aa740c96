/*
 * Wraps ShareSDK sign-in: authorize looks up the platform, checks its client, registers the
 * caller's listener and starts authorisation.
 */
package com.calrovel.live.funaction;

import android.content.Context;

import com.calrovel.live.utils.ToastUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/** Third-party sign-in through ShareSDK. */
public class ShareUtils {

    /** How a sign-in ended (complete with the profile, error or cancel); on the main thread. */
    public interface ShareCallBack extends PlatformActionListener {
    }

    /**
     * Asks the platform named platformName (e.g. Wechat.NAME) to authorise this app. Returns false,
     * with a toast, when the platform cannot sign in here; otherwise the callback hears the end.
     */
    public boolean authorize(Context context, String platformName, ShareCallBack callBack) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform or an unusable client stops here, so no listener is registered and
        // nothing is started.
        if (platform == null || !platform.isClientValid()) {
            ToastUtils.showToast(context, "请先安装微信客户端");
            return false;
        }
        // The listener is set before authorize(), so the outcome has a receiver when it arrives.
        platform.setPlatformActionListener(callBack);
        platform.authorize();
        return true;
    }
}
