package com.telrevel.singles.Main.services;

import android.app.Activity;

import com.telrevel.singles.Main.Helpers.Library;

/**
 * Screen measurements for the grid adapters, taken from the activity's window.
 */
public class Method {

    private final Activity activity;

    public Method(Activity activity) {
        this.activity = activity;
    }

    /**
     * The display's width in pixels.
     */
    public int getScreenWidth() {
        return Library.getDisplaySize(activity.getWindowManager()).x;
    }
}
