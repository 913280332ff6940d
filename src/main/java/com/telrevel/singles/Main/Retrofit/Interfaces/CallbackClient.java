/*
 * A single-method callback that receives a response string; it has the same shape as Callback but
 * is a separate type.
 */
package com.telrevel.singles.Main.Retrofit.Interfaces;

public interface CallbackClient {
    void response(String response);
}
