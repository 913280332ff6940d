/*
 * Callback receiving either a typed result or an error message.
 */
package com.telrevel.singles.Main.Billing.daraja;

public interface DarajaListener<Result> {

    void onResult(Result result);

    void onError(String error);
}
