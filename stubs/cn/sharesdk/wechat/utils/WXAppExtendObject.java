// Stand-in for ShareSDK's WeChat app-extend object (cn.sharesdk; no registry serves it): app data
// WeChat passes back in a message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
