/*
 * Static helpers for the payment request: a timestamp in local time, a Base64 password built from
 * shortcode, passkey and timestamp, and phone-number normalization.
 */
package com.telrevel.singles.Main.Billing;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String getTimestamp() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        return df.format(date);
    }

    public static String getPassword(String businessShortCode, String passKey, String timestamp){
        String str = businessShortCode + passKey + timestamp;
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Empty input returns "" and null throws. Example: "0700000000" (under 11 characters, leading
     * 0) becomes "254700000000". A 13-character number starting with "+" loses the "+"; anything
     * else is returned unchanged.
     */
    public static String sanitizePhoneNumber(String phone){
        if (phone.equals(""))
            return "";
        // Mutate the phone number using regex then return it
        if (phone.length()<11 & phone.startsWith("0")) phone = phone.replaceFirst("^0", "254");
        if (phone.length() == 13 && phone.startsWith("+")) phone = phone.replaceFirst("^\\+", "");
        return phone;
    }
}
