/*
 * Draws a grey full ring with a coloured arc on top whose sweep follows progress; setProgress
 * clamps the value and redraws, and release sets it to zero.
 */
package com.calrovel.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to a percentage (0 to 100). */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke width is in pixels, not dp.
        paint.setStrokeWidth(12f);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, 150 to 100 and -5 to 0, and invalidate then schedules
        // onDraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Empties the ring when its screen goes. */
    public void release() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is inset so the ring stays inside the view: a stroke of 12 on a 100 by
        // 100 view gives bounds from 6 to 94.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF4E8A"));
        // Starting at -90 degrees puts the arc's start at the top; progress 25 sweeps 90 degrees
        // clockwise.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
    }
}
