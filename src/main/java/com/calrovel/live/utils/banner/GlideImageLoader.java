/*
 * Adapts the banner library's ImageLoader to GlideHelper, which does the loading.
 */
package com.calrovel.live.utils.banner;

import android.content.Context;
import android.widget.ImageView;

import com.calrovel.live.utils.Gilde.GlideHelper;
import com.youth.banner.loader.ImageLoader;

/** Loads each banner picture (its URL) with Glide, cropped to fill the banner. */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null path is passed on as null, not as the text "null".
        GlideHelper.loadImage(imageView, path == null ? null : path.toString());
    }
}
