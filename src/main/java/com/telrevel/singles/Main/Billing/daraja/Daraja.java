/*
 * Two separate Retrofit clients are built, each with its own interceptor. The token call uses an
 * AccessTokenInterceptor made from the key and secret, and the STK push uses one that adds the
 * Bearer header. The only state they share is accessToken, which the token callback writes and
 * requestMPESAExpress reads. Callers must wait for the with() listener's onResult before
 * requesting a push. Errors reach the listener as "code message" text or as the throwable's
 * message.
 */
package com.telrevel.singles.Main.Billing.daraja;

import android.os.Handler;
import android.os.Looper;

import com.telrevel.singles.Main.Billing.Constants;
import com.telrevel.singles.Main.Billing.daraja.model.AccessToken;
import com.telrevel.singles.Main.Billing.daraja.model.LNMExpress;
import com.telrevel.singles.Main.Billing.daraja.model.LNMResult;
import com.telrevel.singles.Main.Billing.daraja.network.AuthAPI;
import com.telrevel.singles.Main.Billing.daraja.network.LNMAPI;
import com.telrevel.singles.Main.Billing.daraja.okhttp.AccessTokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * M-Pesa (Daraja) client on Constants.BASE_URL. with() asks for an access token at once, using the
 * consumer key and secret; requestMPESAExpress sends an STK push with that token as a Bearer
 * header, so it fails until the token has arrived. Listeners are called on the main thread.
 */
public class Daraja {

    /**
     * Stays null until a token response succeeds with a non-null access_token. It is never
     * refreshed here, and expires_in is not read.
     */
    private String accessToken;

    /**
     * The token request starts inside the constructor, so the listener fires some time after
     * with() has returned.
     */
    private Daraja(String consumerKey, String consumerSecret, final DarajaListener<AccessToken> listener) {
        AuthAPI authAPI = getRetrofit(new AccessTokenInterceptor(consumerKey, consumerSecret)).create(AuthAPI.class);
        authAPI.getAccessToken().enqueue(new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                AccessToken token = response.body();
                // A 2xx response with an empty body or no access_token is treated as an error, and
                // accessToken stays null.
                if (response.isSuccessful() && token != null && token.access_token != null) {
                    accessToken = token.access_token;
                    listener.onResult(token);
                } else {
                    // For a rejected request this gives text such as "400 Bad Request".
                    listener.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                listener.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    public static Daraja with(String consumerKey, String consumerSecret, DarajaListener<AccessToken> listener) {
        return new Daraja(consumerKey, consumerSecret, listener);
    }

    public void requestMPESAExpress(LNMExpress lnmExpress, final DarajaListener<LNMResult> listener) {
        // Reached when the token has not arrived yet or its request failed. The error is reported
        // at once on the caller's thread, not posted through the main-thread executor.
        if (accessToken == null) {
            listener.onError("No access token");
            return;
        }
        // The header value is fixed from the token held at this moment.
        final String bearer = "Bearer " + accessToken;
        // A new OkHttp client and Retrofit instance are built for every push, and this interceptor
        // adds the header to each request they send.
        LNMAPI lnmapi = getRetrofit(chain -> chain.proceed(chain.request().newBuilder()
                .addHeader("Authorization", bearer).build())).create(LNMAPI.class);
        lnmapi.getLNMPesa(lnmExpress).enqueue(new Callback<LNMResult>() {
            @Override
            public void onResponse(Call<LNMResult> call, Response<LNMResult> response) {
                // Same rule as the token call: only a 2xx response with a body counts as a result.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onResult(response.body());
                } else {
                    listener.onError(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<LNMResult> call, Throwable t) {
                listener.onError(String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The three timeouts are read as milliseconds.
     */
    private static Retrofit getRetrofit(Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Constants.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Constants.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Constants.WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .build();
        // Posting every Retrofit callback through a main-looper Handler is what puts the listeners
        // on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .callbackExecutor(handler::post)
                .build();
    }
}
