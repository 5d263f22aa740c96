// Stand-in for the pince image loader (no registry serves it): a small request builder that hands
// the load to Glide: ImageLoader.with(context).load(url).placeholder(res).error(res).into(view).
package com.pince.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoader {
    private final Context context;
    private String url;
    private int placeholderRes;
    private int errorRes;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    /** Shown while the image loads. */
    public ImageLoader placeholder(@DrawableRes int resId) {
        this.placeholderRes = resId;
        return this;
    }

    /** Shown if the image cannot be loaded (or the URL is null). */
    public ImageLoader error(@DrawableRes int resId) {
        this.errorRes = resId;
        return this;
    }

    public void into(ImageView view) {
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) options = options.placeholder(placeholderRes);
        if (errorRes != 0) options = options.error(errorRes).fallback(errorRes);
        Glide.with(context).load(url).apply(options).into(view);
    }
}
