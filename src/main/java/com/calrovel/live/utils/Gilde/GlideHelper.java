/*
 * Wraps Glide with preset request options for head pictures, covers and blurred backgrounds, all
 * sent through one private load method. A separate loadImage overload skips Glide for an empty
 * address and reports each outcome to a small listener interface. BlurTransformation supplies the
 * blur, with a fixed cache identity.
 */
package com.calrovel.live.utils.Gilde;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calrovel.live.R;
import com.calrovel.live.utils.ScreenUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Loads the app's pictures with Glide. An empty address shows the placeholder. */
public final class GlideHelper {
    private GlideHelper() {
    }

    /** Told whether loadImage with a listener got its picture. */
    public interface onRequestImageViewTarget {
        void onLoadFailed();

        void onResourceReady(Drawable resource);
    }

    /** A user's round head picture. */
    public static void loadHeadImage(ImageView view, String url) {
        // The picture is circle-cropped, with the default head shown both while loading and on
        // failure. loadRankHead uses the same options.
        load(view, url, RequestOptions.circleCropTransform()
                .placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head));
    }

    /** A small round head picture in a ranking row. */
    public static void loadRankHead(ImageView view, String url) {
        load(view, url, RequestOptions.circleCropTransform()
                .placeholder(R.drawable.icon_default_head).error(R.drawable.icon_default_head));
    }

    /** A blurred copy of a picture, as a background. */
    public static void loadBlurImage(ImageView view, String url) {
        load(view, url, RequestOptions.bitmapTransform(new BlurTransformation()));
    }

    /** A picture as it is, e.g. a gift's icon. */
    public static void loadImage(ImageView view, String url) {
        load(view, url, new RequestOptions().placeholder(R.drawable.img_default_cover).error(R.drawable.img_default_cover));
    }

    /** A cover cropped to fill the view with corners rounded by radiusDp. */
    public static void loadRoundedImage(ImageView view, String url, int radiusDp) {
        // RoundedCorners accepts only a radius above 0, so the pixel radius is kept at least 1.
        // For example, radiusDp 0 gives 1, and 8dp at density 2.75 gives (int)(22 + 0.5) = 22.
        // CenterCrop comes first so the corners are cut on the cropped picture.
        int radius = Math.max(1, ScreenUtils.dip2px(view.getContext(), radiusDp));
        load(view, url, new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(R.drawable.img_default_cover).error(R.drawable.img_default_cover));
    }

    /**
     * A picture with placeholder shown meanwhile; listener hears whether it arrived (an empty
     * address counts as failed).
     */
    public static void loadImage(ImageView view, String url, @DrawableRes int placeholder, onRequestImageViewTarget listener) {
        // An empty url never reaches Glide. The placeholder is set directly and the listener hears
        // of a failure at once. Unlike load, this path needs a non-null view.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            if (listener != null) {
                listener.onLoadFailed();
            }
            return;
        }
        Glide.with(view).load(url).apply(new RequestOptions().placeholder(placeholder))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed();
                        }
                        // Returning false lets Glide go on to set the error drawable or the
                        // resource on the view itself. Returning true would leave the view to the
                        // callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource);
                        }
                        return false;
                    }
                }).into(view);
    }

    private static void load(ImageView view, String url, RequestOptions options) {
        // A null view is ignored. An empty url becomes a null model, which Glide treats as a
        // failed load and answers with the options' error drawable.
        if (view == null) {
            return;
        }
        Glide.with(view).load(TextUtils.isEmpty(url) ? null : url).apply(options).into(view);
    }

    /** Blurs by shrinking the picture to an eighth and drawing it back up with filtering. */
    static final class BlurTransformation extends BitmapTransformation {
        private static final String ID = "com.calrovel.live.utils.Gilde.GlideHelper.BlurTransformation";
        private static final int SCALE = 8;

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Width and height shrink by SCALE, with a floor of 1. For example, 800×600 becomes
            // 100×75, and 10×5 becomes 1×1.
            int smallWidth = Math.max(1, toTransform.getWidth() / SCALE);
            int smallHeight = Math.max(1, toTransform.getHeight() / SCALE);
            Bitmap shrunk = Bitmap.createScaledBitmap(toTransform, smallWidth, smallHeight, true);
            // The output keeps the input's full size, whatever outWidth and outHeight are. The
            // canvas scale (800/100 = 8 on both axes) stretches the small copy back over it, and
            // filtering smooths the enlarged pixels into the blur.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.scale((float) toTransform.getWidth() / smallWidth, (float) toTransform.getHeight() / smallHeight);
            canvas.drawBitmap(shrunk, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            // createScaledBitmap returns the input itself when the size is unchanged, as with a
            // 1×1 picture, and that bitmap is not this method's to recycle.
            if (shrunk != toTransform) {
                shrunk.recycle();
            }
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // All instances are equal and share ID, so Glide's memory and disk caches treat every
            // blur of one address as the same entry. ID has to change whenever the blur's output
            // changes.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        }
    }
}
