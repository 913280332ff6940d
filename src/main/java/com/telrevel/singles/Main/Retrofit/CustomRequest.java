/*
 * Wraps a Volley call whose reply ends up as a JSONObject: Volley builds the body from getParams,
 * runs parseNetworkResponse on its network thread, and calls deliverResponse on the main thread
 * only when parsing succeeded.
 */
package com.telrevel.singles.Main.Retrofit;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley request that posts its params as a form (application/x-www-form-urlencoded) and parses
 * the answer as a JSON object. Callers may override getParams instead of passing a map.
 */
public class CustomRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    /**
     * May be null; Volley then sends no body, as it does for an empty map.
     */
    private final Map<String, String> params;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 when the header names
            // none; a reply of {} becomes an empty JSONObject.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            // An unknown charset and a body that is not a JSON object, such as [1], both become a
            // ParseError, which Volley passes to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
