/*
 * Chat callbacks: one passes a message string, one takes no arguments.
 */
package com.telrevel.singles.Main.Interfaces;

public interface clickListenerChat {
    void onClickListener(String msg);
    void onCrop();
}
