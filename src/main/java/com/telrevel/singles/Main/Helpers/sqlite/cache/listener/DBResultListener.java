/*
 * Single-method callback contract that hands one String result back to whoever registered it.
 */
package com.telrevel.singles.Main.Helpers.sqlite.cache.listener;

public interface DBResultListener {
    void onDBResult(String result);
}
