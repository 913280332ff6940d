package com.telrevel.singles.Main.Helpers;

/**
 * Answer of SwipeReplyLR: the swiped row's adapter position and the way it went, "left" or
 * "right".
 */
public interface SwipeControllActions {
    void showReplyUi(int position, String direction);
}
