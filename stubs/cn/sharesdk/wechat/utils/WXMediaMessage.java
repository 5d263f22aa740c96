// Stand-in for ShareSDK's WeChat message (cn.sharesdk; no registry serves it): a message WeChat
// hands the app, carrying one media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
