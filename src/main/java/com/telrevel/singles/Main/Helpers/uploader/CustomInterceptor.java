package com.telrevel.singles.Main.Helpers.uploader;

import com.telrevel.singles.Main.Helpers.Library;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes each upload request on unchanged and logs its URL and the answer's status through
 * Library.log (silent unless logging is switched on).
 */
public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Library.log("CustomInterceptor", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Library.log("CustomInterceptor", response.code() + " " + request.url());
        return response;
    }
}
