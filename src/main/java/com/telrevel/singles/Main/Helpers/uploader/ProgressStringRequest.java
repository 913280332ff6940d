/*
 * A Volley string request that shows the Libs progress indicator while it is pending. Each
 * constructor wraps both listeners so the indicator is dismissed before the caller's listener
 * runs. A null Libs disables the indicator entirely.
 */
package com.telrevel.singles.Main.Helpers.uploader;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.telrevel.singles.Main.Helpers.Libs;

public class ProgressStringRequest extends StringRequest {

    public ProgressStringRequest(Libs lib, int method, String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (lib != null) {
                    lib.dismissProgress();
                }
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (lib != null) {
                    lib.dismissProgress();
                }
                errorListener.onErrorResponse(error);
            }
        });

        // The indicator appears when the request object is built, not when it is added to a queue.
        if (lib != null) {
            lib.showProgress();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String utf8String = new String(response.data, "UTF-8");
            return Response.success(utf8String, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * With no method argument, StringRequest sends a GET.
     */
    public ProgressStringRequest(Libs lib, String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {
        super(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (lib != null) {
                    lib.dismissProgress();
                }
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (lib != null) {
                    lib.dismissProgress();
                }
                errorListener.onErrorResponse(error);
            }
        });

        if (lib != null) {
            lib.showProgress();
        }
    }
}
