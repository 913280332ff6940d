package com.telrevel.singles.Main.Retrofit;

/**
 * Request for the server-side M-Pesa push (stkpush.php). InAppPremium puts the request's values
 * on the JSON tree that Gson makes of it, with addProperty.
 */
public class APII {

    /**
     * The form encoding of the "data" field, as API.toBase64.
     */
    public static String toBase64(String text) {
        return API.toBase64(text);
    }
}
