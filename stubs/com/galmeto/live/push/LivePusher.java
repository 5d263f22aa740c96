// Stand-in for the camera and stream-pushing SDK (a device and an outside service, not available
// here): it keeps the preview view, the address it pushes to and the mirror setting.
package com.galmeto.live.push;

import android.view.View;

public class LivePusher {
    private View preview;
    private String pushUrl;
    private boolean mirror;

    public void startCameraPreview(View preview) {
        this.preview = preview;
    }

    /** Starts pushing to url; 0 on success, -1 without an address. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) return -1;
        pushUrl = url;
        return 0;
    }

    public void stopPusher() {
        pushUrl = null;
        preview = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
