/*
 * Values are held as floats in value space and mapped to pixels by xOf along a line that starts at
 * lineLeft and spans lineWidth; touch input goes through the inverse mapping. Every value change,
 * whether it comes from the setValue methods or from a drag, passes through changed(), which
 * redraws and notifies the listener. setRange only redraws and does not notify. While a drag is in
 * progress, touchingLeft records which thumb is held; the DOWN, MOVE and UP order relies on it.
 */
package com.telrevel.singles.Main.Modules.rangeBarView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrevel.singles.R;

/**
 * A horizontal seek bar with one thumb (mode 1) or two thumbs bounding a range
 * (mode 2, SEEKBAR_MODE_RANGE) over [min, max]. The thumb nearest the touch follows the
 * finger; values are kept inside [min, max] and the left one never passes the right one.
 */
public class RangeSeekBar extends View {

    /**
     * Any other mode value is treated as single-thumb, since every check compares against this
     * constant.
     */
    private static final int SEEKBAR_MODE_RANGE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float min, max, leftValue, rightValue;
    private int progressColor, progressDefaultColor;
    private float progressHeight, thumbRadius;
    private int tickMarkMode, tickMarkGravity;
    /**
     * Tri-state: null means no drag is in progress, true means the left thumb is held and false
     * the right one.
     */
    private Boolean touchingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        // Without the attribute, the bar starts in range mode.
        mode = a.getInt(R.styleable.RangeSeekBar_rsb_mode, SEEKBAR_MODE_RANGE);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100);
        progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, 0xFF4BD962);
        progressDefaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, 0xFFD7D7D7);
        progressHeight = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, 2 * density);
        // The attribute gives the thumb's diameter, so it is halved; the default 26dp gives a 13dp
        // radius.
        thumbRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_size, 26 * density) / 2;
        a.recycle();
        // The bar starts with its values spanning the whole range.
        leftValue = min;
        rightValue = max;
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * Pulls the current values into the new bounds without calling the listener. Example: left 30
     * and right 80 with setRange(40, 60) become 40 and 60.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        leftValue = clamp(leftValue, min, max);
        // Clamped against leftValue, not min, so the right value stays at or above the left one.
        rightValue = clamp(rightValue, leftValue, max);
        invalidate();
    }

    /** Sets the single thumb's value (the left thumb in range mode). */
    public void setValue(float value) {
        // In range mode the upper bound is the right thumb, so the left thumb cannot pass it.
        leftValue = clamp(value, min, mode == SEEKBAR_MODE_RANGE ? rightValue : max);
        changed(false);
    }

    public void setValue(float left, float right) {
        // The right value is clamped first so that it can bound the left one. Example:
        // setValue(70, 50) over [0, 100] gives right 50, then left 50.
        rightValue = clamp(right, min, max);
        leftValue = clamp(left, min, rightValue);
        changed(false);
    }

    // Tick marks are labelled from a text array, which nothing here sets, so the mode and gravity
    // are only kept.
    public void setTickMarkMode(int tickMarkMode) {
        this.tickMarkMode = tickMarkMode;
    }

    public void setTickMarkGravity(int tickMarkGravity) {
        this.tickMarkGravity = tickMarkGravity;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Applies the upper bound first and the lower bound second, so when low is greater than high
     * the result is low.
     */
    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    /**
     * In single mode the listener receives max as its right value.
     */
    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftValue, mode == SEEKBAR_MODE_RANGE ? rightValue : max, fromUser);
        }
    }

    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    /**
     * Kept at 1px or more, so the touch mapping never divides by zero on a view narrower than the
     * thumbs.
     */
    private float lineWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(float value) {
        // With max equal to min, every value sits at the start of the line, which avoids dividing
        // by zero. Example: min 18, max 60, a 420px line and value 39 give (21/42)*420 = 210px
        // past lineLeft.
        return max == min ? lineLeft() : lineLeft() + (value - min) / (max - min) * lineWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter or the bar, whichever is larger, plus vertical
        // padding; resolveSize then applies the parent's height spec.
        int height = (int) Math.ceil(Math.max(2 * thumbRadius, progressHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // In single mode the colored part runs from the start of the line to the thumb; in range
        // mode it runs between the two thumbs.
        float start = mode == SEEKBAR_MODE_RANGE ? xOf(leftValue) : lineLeft();
        float end = mode == SEEKBAR_MODE_RANGE ? xOf(rightValue) : xOf(leftValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(progressDefaultColor);
        // The grey track covers the full line first, and the colored part is painted over it.
        canvas.drawRect(lineLeft(), cy - progressHeight / 2, lineLeft() + lineWidth(), cy + progressHeight / 2, paint);
        paint.setColor(progressColor);
        canvas.drawRect(start, cy - progressHeight / 2, end, cy + progressHeight / 2, paint);
        drawThumb(canvas, xOf(leftValue), cy);
        if (mode == SEEKBAR_MODE_RANGE) {
            drawThumb(canvas, xOf(rightValue), cy);
        }
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // The circle is inset by one pixel, so its 1px outline, which is centered on that circle,
        // stays within thumbRadius.
        canvas.drawCircle(x, cy, thumbRadius - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(progressDefaultColor);
        canvas.drawCircle(x, cy, thumbRadius - 1, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar handles no touches, so they go on to other views.
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit at one spot, the side of the touch decides.
                float dl = Math.abs(x - xOf(leftValue));
                float dr = Math.abs(x - xOf(rightValue));
                // In single mode the left thumb is always taken.
                touchingLeft = mode != SEEKBAR_MODE_RANGE || dl < dr || (dl == dr && x < xOf(leftValue));
                // Stops a scrolling parent from taking over the gesture while a thumb is dragged.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, touchingLeft);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN on this view before it is ignored.
                if (touchingLeft == null) return false;
                // The inverse of xOf. Example: a touch 105px past lineLeft on a 420px line over
                // 0..100 gives 25. A touch beyond the line ends is clamped below.
                float value = min + (x - lineLeft()) / lineWidth() * (max - min);
                if (touchingLeft) {
                    leftValue = clamp(value, min, mode == SEEKBAR_MODE_RANGE ? rightValue : max);
                } else {
                    // The right thumb is held at or above the left one.
                    rightValue = clamp(value, leftValue, max);
                }
                changed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An UP or CANCEL with no drag in progress is ignored.
                if (touchingLeft == null) return false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) listener.onStopTrackingTouch(this, touchingLeft);
                // Cleared so that later MOVE events are ignored until the next DOWN.
                touchingLeft = null;
                return true;
        }
        // Other actions, such as extra pointers, go to the default View handling.
        return super.onTouchEvent(event);
    }
}
