// Stand-in for SpinKit's ThreeBounce (com.github.ybq.android.spinkit), written for this project: three dots in a
// row that grow and shrink one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

public class ThreeBounce extends SpinDrawable {

    public ThreeBounce() {
        super(1400);
    }

    @Override
    void drawFrame(Canvas canvas, Rect bounds, float fraction) {
        float slot = bounds.width() / 3f;
        float maxRadius = Math.min(slot, bounds.height()) / 2f;
        usePaint(1f);
        for (int i = 0; i < 3; i++) {
            // each dot runs 0.16 of the loop behind the one before it
            float phase = (fraction + 1f - i * 0.16f) % 1f;
            float scale = phase < 0.8f ? (float) Math.sin(Math.PI * phase / 0.8f) : 0f;
            canvas.drawCircle(bounds.left + slot * (i + 0.5f), bounds.exactCenterY(), maxRadius * scale, paint);
        }
    }
}
