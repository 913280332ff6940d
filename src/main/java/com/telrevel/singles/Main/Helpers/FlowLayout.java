/*
 * Children are measured first and then split into lines by lines(). onMeasure and onLayout both
 * call it with the content width, so wrapping is worked out twice from the same measured sizes.
 * The measured width is the widest line plus padding. The height is the sum of the line heights,
 * lineSpacing between lines, and padding. Children marked GONE take no space. The cast to
 * LayoutParams is kept valid by checkLayoutParams and the generate methods.
 */
package com.telrevel.singles.Main.Helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when the next child does not fit in
 * the width. itemSpacing is the gap between children of a line, lineSpacing the gap between lines;
 * android:gravity places each line horizontally and a child's layout_gravity places it vertically
 * inside its line.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Both spacings are in pixels and default to 0 when the attribute is absent.
     */
    private int itemSpacing;
    private int lineSpacing;
    /**
     * Used when android:gravity is not set. onLayout reads only its horizontal bits.
     */
    private int gravity = Gravity.START | Gravity.TOP;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        gravity = a.getInt(R.styleable.FlowLayout_android_gravity, gravity);
        itemSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0);
        lineSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        a.recycle();
    }

    /** Splits the visible children into lines that fit in the given content width. */
    private List<List<View>> lines(int width) {
        List<List<View>> lines = new ArrayList<>();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // A child always starts a line, even when it is wider than width; it then sits alone
            // on that line and is not shrunk. Example with width 100, itemSpacing 10 and children
            // 40, 40, 30: 40+10+40=90 fits, but 90+10+30=130 > 100, so 30 starts a new line.
            if (!line.isEmpty() && lineWidth + itemSpacing + w > width) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
            }
            // itemSpacing is counted only between children, never before the first one.
            lineWidth += (line.isEmpty() ? 0 : itemSpacing) + w;
            line.add(child);
        }
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }

    private int lineWidth(List<View> line) {
        // lines() never returns an empty line, so this cannot go negative.
        int width = itemSpacing * (line.size() - 1);
        for (View child : line) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        return width;
    }

    private int lineHeight(List<View> line) {
        int height = 0;
        for (View child : line) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A line is as tall as its tallest child, vertical margins included.
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width means no wrapping, so every child ends up on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Zero used space means each child is measured against the whole spec minus
                // padding and margins, not against the room left on its line.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int maxWidth = 0;
        int height = 0;
        List<List<View>> lines = lines(available);
        for (int i = 0; i < lines.size(); i++) {
            maxWidth = Math.max(maxWidth, lineWidth(lines.get(i)));
            // lineSpacing is added before every line except the first.
            height += lineHeight(lines.get(i)) + (i > 0 ? lineSpacing : 0);
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the given size under EXACTLY and takes the smaller value under
        // AT_MOST.
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        // START and END are turned into LEFT or RIGHT for the layout direction, so the RIGHT check
        // also holds in RTL. Any value other than centre or right lays out from the left.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int top = getPaddingTop();
        for (List<View> line : lines(width)) {
            int lineHeight = lineHeight(line);
            int x = getPaddingLeft();
            if (horizontal == Gravity.CENTER_HORIZONTAL) {
                x += (width - lineWidth(line)) / 2;
            } else if (horizontal == Gravity.RIGHT) {
                x += width - lineWidth(line);
            }
            for (View child : line) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // TOP, the default, and any other vertical value put the child just below the line
                // top, after its top margin.
                int y = top + lp.topMargin;
                int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.CENTER_VERTICAL) {
                    // Centres the child's margin box in the line. Example: lineHeight 60, h 20 and
                    // margins 4 and 4 give (60-20-8)/2+4 = 20.
                    y = top + (lineHeight - h - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
                } else if (vertical == Gravity.BOTTOM) {
                    y = top + lineHeight - h - lp.bottomMargin;
                }
                child.layout(x + lp.leftMargin, y, x + lp.leftMargin + w, y + h);
                // Advances by the same margin box plus itemSpacing that lines() counted, so
                // placement matches the wrapping.
                x += lp.leftMargin + w + lp.rightMargin + itemSpacing;
            }
            // lineSpacing is also added after the last line, but nothing is placed there.
            top += lineHeight + lineSpacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass. Anything else is converted through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source has them and start at 0 otherwise. gravity resets to
        // TOP in both cases.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** Margins plus the child's vertical place in its line (android:layout_gravity). */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Only its vertical bits are read in onLayout.
         */
        public int gravity = Gravity.TOP;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            gravity = a.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, gravity);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
