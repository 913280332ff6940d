package com.telrevel.singles.Main.Helpers;

import android.os.Bundle;

/**
 * A label with an optional target activity and extras. Fields not set by the chosen constructor
 * stay null, so callers must check getActivityClass and getExtras.
 */
public class ClickableItem {
    private String text;
    private Class<?> activityClass;
    private Bundle extras;

    // Constructor for an item without a destination activity
    public ClickableItem(String text) {
        this.text = text;
    }

    // Constructor for an item with a destination activity
    public ClickableItem(String text, Class<?> activityClass) {
        this.text = text;
        this.activityClass = activityClass;
    }

    // Constructor for an item with a destination activity and extras
    public ClickableItem(String text, Class<?> activityClass, Bundle extras) {
        this.text = text;
        this.activityClass = activityClass;
        this.extras = extras;
    }

    public String getText() {
        return text;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Bundle getExtras() {
        return extras;
    }
}
