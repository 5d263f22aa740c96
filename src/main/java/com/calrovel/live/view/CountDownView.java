/*
 * Runs its countdown by posting one Runnable to itself every second. startCountDown resets the
 * count and posts the Runnable, each tick lowers the count and posts again until it reaches zero,
 * and stopCountDown removes the pending post.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down from three seconds, showing the seconds left ("3s"), and tells its listener when it
 * reaches zero. Stopping it keeps the listener from being told.
 */
public class CountDownView extends AppCompatTextView {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private static final int SECONDS = 3;

    private OnCountDownFinishListener listener;
    private int secondsLeft;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, the ticks show "2s" and then "1s" a second apart; the third tick,
            // three seconds after the start, calls onFinish while "1s" stays on screen.
            secondsLeft--;
            if (secondsLeft > 0) {
                showSeconds();
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddCountDownListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) the countdown; the first second passes before anything is told. */
    public void startCountDown() {
        // Removing any pending tick first keeps a restart from running two chains of ticks at
        // double speed.
        removeCallbacks(tick);
        secondsLeft = SECONDS;
        showSeconds();
        postDelayed(tick, 1000);
    }

    public void stopCountDown() {
        removeCallbacks(tick);
    }

    private void showSeconds() {
        setText(secondsLeft + "s");
    }
}
