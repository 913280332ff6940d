/*
 * Retrofit POST sending an LNMExpress body to the STK push path; the returned Call must still be
 * executed or enqueued to obtain an LNMResult.
 */
package com.telrevel.singles.Main.Billing.daraja.network;

import com.telrevel.singles.Main.Billing.daraja.model.LNMExpress;
import com.telrevel.singles.Main.Billing.daraja.model.LNMResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LNMAPI {

    @POST("mpesa/stkpush/v1/processrequest")
    Call<LNMResult> getLNMPesa(@Body LNMExpress request);
}
