/*
 * Callback that reports connectivity as a single boolean through status.
 */
package com.telrevel.singles.Main.Modules.CheckInternet;

public interface NetWorkStatusListeners<T> {
    void status(boolean isConnected);
}
