package com.telrevel.singles.Main.Retrofit;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Request for the server-side M-Pesa push (stkpush.php). Gson serialises the fields by name and
 * leaves out unset (null) ones; InAppPremium fills them on the JSON tree with addProperty.
 */
public class APII {
    public String value;
    public String myid;
    public String email;
    public String phone;

    /**
     * The form encoding of the "data" field: base64 of the UTF-8 bytes, on one line.
     */
    public static String toBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
