// Part of the stand-in for the SpinKit library (com.github.ybq.android.spinkit), written for this project:
// a looping drawable whose subclasses draw one frame for an animation fraction between 0 and 1.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

abstract class SpinDrawable extends Drawable implements Animatable {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private int color = 0xFFFFFFFF;
    private int alpha = 255;

    SpinDrawable(long durationMs) {
        animator.setDuration(durationMs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> invalidateSelf());
    }

    /** Draws the frame at {@code fraction} (0..1) of the loop inside {@code bounds}. */
    abstract void drawFrame(Canvas canvas, Rect bounds, float fraction);

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    /** Sets the paint to the color, its alpha scaled by the drawable alpha and {@code factor} (0..1). */
    void usePaint(float factor) {
        paint.setColor(color);
        paint.setAlpha((int) (Math.max(0f, Math.min(1f, factor)) * (color >>> 24) * alpha / 255));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) drawFrame(canvas, bounds, animator.getAnimatedFraction());
    }

    @Override
    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
