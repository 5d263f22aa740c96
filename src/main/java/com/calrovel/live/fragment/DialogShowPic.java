/*
 * Builds a new full-screen dialog holding a single ImageView on every call; nothing is kept
 * between calls.
 */
package com.calrovel.live.fragment;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.calrovel.live.utils.Gilde.GlideHelper;

/** A picture shown full screen; a tap closes it. */
public class DialogShowPic {

    public void showPic(Context context, String url) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The listener captures this call's dialog, so a tap closes exactly the dialog it sits in.
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        // The load starts before show, and the picture appears whenever the loader delivers it.
        GlideHelper.loadImage(image, url);
        dialog.show();
    }
}
