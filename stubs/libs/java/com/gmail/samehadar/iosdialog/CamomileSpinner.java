// Stand-in for the CamomileSpinner view of the iOS-dialog library (com.gmail.samehadar.iosdialog), written for
// this project: twelve petals around the centre, the bright one stepping round once a second after start().
package com.gmail.samehadar.iosdialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CamomileSpinner extends View {

    private static final int PETALS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int head;

    public CamomileSpinner(Context context) {
        this(context, null);
    }

    public CamomileSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (animator != null) return;
        animator = ValueAnimator.ofInt(0, PETALS);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            head = (Integer) a.getAnimatedValue() % PETALS;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) return;
        paint.setStrokeWidth(radius / 5f);
        for (int i = 0; i < PETALS; i++) {
            // the head petal is opaque, the ones behind it fade out
            int age = (head - i + PETALS) % PETALS;
            paint.setAlpha(255 - age * 200 / PETALS);
            canvas.save();
            canvas.rotate(i * 360f / PETALS, cx, cy);
            canvas.drawLine(cx, cy - radius * 0.45f, cx, cy - radius * 0.9f, paint);
            canvas.restore();
        }
    }
}
