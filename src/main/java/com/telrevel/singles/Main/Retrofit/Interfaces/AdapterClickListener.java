/*
 * Contract for list row taps: each tap or long press reports the position, the item and the view.
 */
package com.telrevel.singles.Main.Retrofit.Interfaces;

import android.view.View;

public interface AdapterClickListener {

    void onItemClick(int position, Object object, View view);

    void onLongItemClick(int position, Object object, View view);
}
