/*
 * Tap and long-press callbacks passing an item's position, model and view.
 */
package com.telrevel.singles.Main.Helpers;

import android.view.View;

public interface AdapterClickListener {
    void onItemClick( int position , Object Model, View view);
    void onLongItemClick( int position , Object Model, View view);
}
