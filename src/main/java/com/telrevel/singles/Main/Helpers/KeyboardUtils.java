package com.telrevel.singles.Main.Helpers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, judged from how much of the root view the window
 * still shows.
 */
public class KeyboardUtils {

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardShown);
    }

    /**
     * The listener is told only on a change. A keyboard counts as shown when it hides more than a
     * quarter of the root view's height.
     */
    public static void setKeyboardVisibilityListener(View rootView, KeyboardVisibilityListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasShown = false;
            private final Rect visible = new Rect();

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getRootView().getHeight();
                boolean shown = height > 0 && height - visible.bottom > height / 4;
                if (shown != wasShown) {
                    wasShown = shown;
                    listener.onKeyboardVisibilityChanged(shown);
                }
            }
        });
    }
}
