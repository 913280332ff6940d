/*
 * Callback that passes a clicked item's position and chat details.
 */
package com.telrevel.singles.Main.services;

public interface OnClick {
    void position(int pos, String email, String userID, String name, String chatDate, String status, String convid, String extra);
}
