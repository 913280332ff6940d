/*
 * Payment settings shared by the billing code: the shortcodes, the transaction type, the API base
 * address (the singles.daraja system property can override it) and three 60-second timeouts in
 * milliseconds.
 */
package com.telrevel.singles.Main.Billing;

public class Constants {
    public static final String PARTYB = "YOUR_BUSINESS_SHORT_CODE";
    public static final String BASE_URL = System.getProperty("singles.daraja", "https://api.safaricom.co.ke/");
    public static final String BUSINESS_SHORT_CODE = "YOUR_BUSINESS_SHORT_CODE";
    public static final String TRANSACTION_TYPE = "CustomerPayBillOnline";
    public static final int READ_TIMEOUT = 60000;
    public static final int WRITE_TIMEOUT = 60000;
    public static final int CONNECT_TIMEOUT = 60000;
}
