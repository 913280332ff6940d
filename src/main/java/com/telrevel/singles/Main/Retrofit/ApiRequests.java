/*
 * Sends JSON payloads to the server and hands each reply or error to a caller's callback as a
 * single string. There are two paths. callClient and callClientm use the loopj AsyncHttpClient to
 * post a form field "data" holding the payload string passed through toBase64. callApi and
 * callApir queue a Volley JsonObjectRequest on the app-wide request queue, with a "method_name"
 * header. callApir also merges the caller's params with a "keys" value and wraps the encoded
 * result in a "data" field. Every method catches and logs exceptions thrown by the callback, so a
 * failing callback never breaks the HTTP or Volley handler.
 */
package com.telrevel.singles.Main.Retrofit;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.JsonObject;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.Retrofit.Interfaces.Callback;
import com.telrevel.singles.Main.Retrofit.Interfaces.CallbackClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only: each call builds its own client or request, and nothing is kept between
 * calls.
 */
public class ApiRequests {
    /**
     * The callback is optional. Success delivers the body text and failure delivers
     * error.toString(), both through response(String), so a caller must tell a reply from an error
     * by its content.
     */
    public static void callClient(String url, JsonObject object, final CallbackClient callback) {

        AsyncHttpClient clientA = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.put("data", APII.toBase64(object.toString()));
        clientA.post(url, param, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                // Exceptions thrown by the callback are caught and logged so they never escape into
                // the HTTP client's handler.
                try {
                    if (callback != null)
                        callback.response(res);
                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure, the status code and any response body are dropped; only the
                // Throwable's text reaches the callback.
                try {
                    if (callback != null)
                        callback.response(error.toString());
                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }
        });
        clientA.setMaxRetriesAndTimeout(10, 2000);
    }

    /**
     * Posts to a fixed endpoint. On failure the callback gets the error's toString().
     */
    public static void callClientm(JsonObject object, final CallbackClient callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams param = new RequestParams();
        param.put("data", API.toBase64(object.toString()));
        client.post(Apis.API_URL, param, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The raw body is logged at error level before the callback runs.
                Log.e("Response", new String(responseBody));
                String res = new String(responseBody);
                try {
                    if (callback != null)
                        callback.response(res);
                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }

                try {
                    new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    if (callback != null)
                        callback.response(error.toString());
                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }
        });
    }

    /**
     * The JSON body is params unchanged; methodName travels only as the method_name header.
     */
    public static void callApi(final Context ctx, final String url, final String methodName, final JSONObject params,
                               final Callback callback) {

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObj) {

                try {
                    // Volley delivers the parsed reply, and its toString() is what the callback
                    // receives. A reply that does not parse as a JSON object arrives through the
                    // error listener instead.
                    if (callback != null)
                        callback.response(jsonObj.toString());

                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (callback != null)
                        callback.response(error.toString());
                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // This local map shadows the params argument; it holds headers only, so the JSON
                // body is unaffected.
                Map<String, String> params = new HashMap<String, String>();
                params.put("method_name", methodName);
                return params;
            }
        };

        // All Volley calls share the queue held by the App singleton, so App.getInstance() must
        // already be set when this runs.
        RequestQueue queue = App.getInstance().getmRequestQueue();
        // Each attempt may wait 240000 ms (four minutes) before timing out; the retry count and
        // backoff use Volley's defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(240000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(req);
    }

    /**
     * Unlike callApi, the body is not params itself but an object whose "data" field holds the
     * encoded merge of params with {"keys": ...}.
     */
    public static void callApir(final Context ctx, final String url, final String methodName,
                                final JSONObject params, final Callback callback) {

        JSONObject chs = null;
        JSONObject ApiBuild = new JSONObject();

        // Merge the request with the device keys and send it base64-encoded as "data"
        try {
            // Newlines are stripped from the keys string and from the merged JSON, so the encoded
            // value carries none of them.
            ApiBuild.put("keys",API.keys(Library.getActivity(ctx)).toString().replace("\n", ""));
            chs = new JSONObject();
            chs.put("data", API.toBase64(API.merge(params,ApiBuild).toString().replace("\n", "")));
            } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, chs, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObj) {
                try {
                    if (callback != null)
                        callback.response(jsonObj.toString());

                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    if (callback != null)
                        callback.response(error.toString());
                } catch (Exception e) {
                    Log.e("ApiRequests", "Callback failed while handling response", e);
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("method_name", methodName);
                return params;
            }
        };

        RequestQueue queue = App.getInstance().getmRequestQueue();
        req.setRetryPolicy(new DefaultRetryPolicy(240000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(req);
    }
}
