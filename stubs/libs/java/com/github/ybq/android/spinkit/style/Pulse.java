// Stand-in for SpinKit's Pulse (com.github.ybq.android.spinkit), written for this project: a circle that grows
// from the centre while it fades out.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class Pulse extends SpinDrawable {

    public Pulse() {
        super(1000);
    }

    @Override
    void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        usePaint(1f - fraction);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * fraction, paint);
    }
}
