package com.telrevel.singles.Main.Helpers;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class Tools {

    /**
     * Paints the status bar with the given colour (an int such as Color.parseColor("#000000")).
     */
    public static void setSystemBarColorInt(Activity act, int color) {
        Window window = act.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }
}
