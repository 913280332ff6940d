// Stand-in for ViewPagerIndicator's LinePageIndicator (com.viewpagerindicator), written for this project: one
// short line per page of the ViewPager, centred, with the current page's line highlighted.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ViewPager viewPager;
    private int currentPage;
    private float lineWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    /**
     * XML attributes are only passed to View, so line width, colors and stroke width stay at these
     * fixed values; the library's LinePageIndicator reads them from the layout and its theme.
     */
    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        lineWidth = 12 * density;
        paintSelected.setColor(0xFFFFFFFF);
        paintUnselected.setColor(0x66FFFFFF);
        paintSelected.setStrokeWidth(3 * density);
        paintUnselected.setStrokeWidth(3 * density);
    }

    /**
     * A pager without an adapter is accepted here and draws nothing, whereas the library's
     * setViewPager throws IllegalStateException.
     */
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(paintSelected.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) return;
        // each page owns a slot of lineWidth; a small gap inside the slot keeps the lines apart
        float gap = Math.min(4 * density, lineWidth / 4f);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - count * lineWidth) / 2f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * lineWidth + gap / 2f;
            canvas.drawLine(start, y, start + lineWidth - gap, y, i == currentPage ? paintSelected : paintUnselected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
