/*
 * Contract with getStatus, which takes a Boolean-typed listener, and an unRegister method that
 * takes no arguments.
 */
package com.telrevel.singles.Main.Modules.CheckInternet;

public interface NetworkStatusModel {
    void getStatus(NetWorkStatusListeners<Boolean> listener);
    void unRegister();
}
