// Stand-in for ShareSDK's WeChat callback activity (cn.sharesdk; no registry serves it): the screen
// WeChat opens to hand the app a request or a message. There is no WeChat here, so it receives
// nothing and closes at once; subclasses override the two handlers.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for something (a message to send back). */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asks the app to show a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
