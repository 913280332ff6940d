/*
 * Callback that tells a listener whether the premium state is active.
 */
package com.telrevel.singles.Main.Interfaces;

public interface AdapterUpdateListener {
    void onActionPremium(boolean isPremium);
}
