package com.telrevel.singles.Main.Retrofit;

import android.app.Activity;
import android.util.Base64;

import com.telrevel.singles.Main.Helpers.Constant;
import com.telrevel.singles.Main.Helpers.Library;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encoding for the wrapped requests of ApiRequests.callClientm and callApir.
 */
public class API {

    /**
     * The form encoding of the "data" field: base64 of the UTF-8 bytes, on one line.
     */
    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The device keys sent with a wrapped request: the app id and this device's id.
     */
    public static JSONObject keys(Activity activity) throws JSONException {
        JSONObject keys = new JSONObject();
        keys.put("appID", Constant.appID);
        keys.put("device", Library.MyDeviceUnique(activity));
        return keys;
    }

    /**
     * Returns a copy of params with every key of extra added; extra wins on a clash.
     */
    public static JSONObject merge(JSONObject params, JSONObject extra) throws JSONException {
        JSONObject merged = new JSONObject(params.toString());
        Iterator<String> names = extra.keys();
        while (names.hasNext()) {
            String name = names.next();
            merged.put(name, extra.get(name));
        }
        return merged;
    }
}
