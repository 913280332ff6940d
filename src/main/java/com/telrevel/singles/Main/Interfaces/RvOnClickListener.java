/*
 * Callback that reports which list position was clicked.
 */
package com.telrevel.singles.Main.Interfaces;

public interface RvOnClickListener {
    void onItemClick(int position);
}
