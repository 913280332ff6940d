/*
 * Builds a FlowLayout and a RangeSeekBar directly, without an activity. It checks that the flow
 * layout wraps children to a new line when the width runs out, and that the range bar clamps
 * values to its range and keeps left at or below right.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;

import com.telrevel.singles.Main.Helpers.FlowLayout;
import com.telrevel.singles.Main.Modules.rangeBarView.OnRangeChangedListener;
import com.telrevel.singles.Main.Modules.rangeBarView.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom views that the filter, height and passion screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flowLayoutWrapsWhenALineIsFull() {
        FlowLayout flow = new FlowLayout(context);
        View[] tags = new View[3];
        for (int i = 0; i < 3; i++) {
            tags[i] = new View(context);
            flow.addView(tags[i], new FlowLayout.LayoutParams(40, 20));
        }
        // Three children 40 wide in an exact width of 100: two fit (80), and a third would need
        // 120. So the test expects the first two on one row and the third on a new row below, at
        // the first's left edge. It also expects a total height of at least two 20-pixel rows.
        flow.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        assertEquals(tags[0].getTop(), tags[1].getTop());
        assertTrue(tags[2].getTop() >= tags[0].getBottom());
        assertEquals(tags[0].getLeft(), tags[2].getLeft());
        assertTrue(flow.getMeasuredHeight() >= 40);
    }

    @Test
    public void rangeKeepsItsThumbsInOrderAndInsideTheRange() {
        RangeSeekBar bar = new RangeSeekBar(context);
        float[] got = new float[2];
        // The listener keeps only the last reported pair. The tracking callbacks are left empty
        // because this test never touches the bar.
        bar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float left, float right, boolean isFromUser) {
                got[0] = left;
                got[1] = right;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        bar.setRange(18, 80);
        // Both values lie outside 18..80, so the reported pair must be the range's ends.
        bar.setValue(10, 99);
        assertEquals(18, got[0], 0);
        assertEquals(80, got[1], 0);
        // With left above right, the test only requires the reported pair to end up ordered, not
        // which value wins.
        bar.setValue(50, 30);
        assertTrue(got[0] <= got[1]);
    }
}
