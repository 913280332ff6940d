/*
 * Retrofit GET that requests an OAuth access token with the client credentials grant type fixed in
 * the query string.
 */
package com.telrevel.singles.Main.Billing.daraja.network;

import com.telrevel.singles.Main.Billing.daraja.model.AccessToken;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AuthAPI {

    @GET("oauth/v1/generate?grant_type=client_credentials")
    Call<AccessToken> getAccessToken();
}
