/*
 * Adds HTTP Basic authentication to each request passing through the OkHttp client, built from the
 * consumer key and secret given at construction.
 */
package com.telrevel.singles.Main.Billing.daraja.okhttp;

import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Header parameter Authorization with Basic
 * Base64 encoded authorization consumer_key:consumer_secret to the Request.
 */
public class AccessTokenInterceptor implements Interceptor {

    private String CONSUMER_KEY;
    private String CONSUMER_SECRET;

    public AccessTokenInterceptor(String consumerKey, String consumerSecret) {
        CONSUMER_KEY = consumerKey;
        CONSUMER_SECRET = consumerSecret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Example: key "k" and secret "s" give "k:s"; NO_WRAP keeps the Base64 output on one line,
        // since a header value cannot contain a line break.
        String key_secret = CONSUMER_KEY + ":" + CONSUMER_SECRET;

        String basicToken = "Basic " + Base64.encodeToString(key_secret.getBytes(), Base64.NO_WRAP);
        // addHeader appends rather than replaces, so a request that already has Authorization ends
        // up with two such headers.
        Request request = chain.request().newBuilder().addHeader("Authorization", basicToken).build();
        return chain.proceed(request);
    }
}
