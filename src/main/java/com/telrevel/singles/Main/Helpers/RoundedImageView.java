/*
 * Reads the corner radius once when the view is built. On every draw it rebuilds a
 * rounded-rectangle path sized to the view and clips the canvas to it before the image is painted.
 * The path and rect are reused fields, so drawing allocates nothing.
 */
package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrevel.singles.R;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners of rounded_radius
 * (12dp when not set).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImage);
        // The fallback is 12dp in pixels: at density 2.0 the radius is 24px.
        radius = a.getDimension(R.styleable.RoundedImage_rounded_radius, 12 * getResources().getDisplayMetrics().density);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Without the reset each frame would add another contour, so the clip would keep the shape
        // from an old size.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
