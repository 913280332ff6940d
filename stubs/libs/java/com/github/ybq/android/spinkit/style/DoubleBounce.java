// Stand-in for SpinKit's DoubleBounce (com.github.ybq.android.spinkit), written for this project: two
// translucent circles, one growing while the other shrinks.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class DoubleBounce extends SpinDrawable {

    public DoubleBounce() {
        super(2000);
    }

    @Override
    void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float scale = (float) (1 - Math.cos(2 * Math.PI * fraction)) / 2f;
        usePaint(0.6f);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * scale, paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * (1f - scale), paint);
    }
}
