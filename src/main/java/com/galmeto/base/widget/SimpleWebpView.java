/*
 * Wraps an image view so an animated drawable plays or rests on request. loadRes sets a new image
 * at rest, setAutoPlay starts or stops it, and isPlaying reports the last request.
 */
package com.galmeto.base.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an animated image (an animation-list here, in place of an animated WebP) that plays only
 * while auto play is on.
 */
public class SimpleWebpView extends AppCompatImageView {
    private boolean playing;

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image without playing it. */
    public void loadRes(@DrawableRes int resId) {
        // The image is set before setAutoPlay(false) so that the stop reaches the new drawable,
        // not the old one.
        setImageResource(resId);
        setAutoPlay(false);
    }

    /** Starts the animation, or stops it at its first frame. */
    public void setAutoPlay(boolean play) {
        // Recorded even when the drawable cannot animate, so isPlaying reflects the request.
        playing = play;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (play) ((Animatable) drawable).start();
            else ((Animatable) drawable).stop();
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
