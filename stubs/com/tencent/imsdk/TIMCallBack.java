// Stand-in for Tencent IM SDK 4.x (com.tencent.imsdk; no registry serves it): how an IM call ended.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
