/*
 * Central endpoint strings, each built by appending a path to a base URL read from the singles.api
 * system property, plus a few mutable globals that other code reads and writes.
 */
package com.telrevel.singles.Main.Helpers;

public class Apis {

    //URLs
    public static final String MAIN_API = System.getProperty("singles.api", "https://www.singles-api.example/app/");
    /**
     * Static fields initialize top to bottom and these are not compile-time constants, so MAIN_API
     * must stay declared above every field built from it.
     */
    public static final String SUB_URL = MAIN_API + "ksd/v2/";
    public static final String SUB_API_MPESA = SUB_URL + "lipa/";
    public static final String URL_TERMS = MAIN_API + "termsofservice.html";
    public static final String URL_PRIVACY = MAIN_API + "privacypolicy.html";
    public static final String SUB_URL_UPLOAD = MAIN_API;
    public static final String URL_IMAGES = MAIN_API + "ksd/Images/";
    public static final String SUB_URL_FLAGS = MAIN_API + "flags-medium/";
    public static final String LOC_URL = MAIN_API + "/cities/index.php";
    public static final String URL_CALLBACK = SUB_URL + "confirmation_url.php";
    /**
     * Resolves to MAIN_API + "ksd/v2/apiv4.php" through SUB_URL.
     */
    public static final String API_URL = SUB_URL + "apiv4.php";
    public static final String API_URL_MAIL = SUB_URL + "sendmail.php";
    public static final String URL_STK_MPESA = SUB_API_MPESA + "stkpush.php";
    public static final String API_UPDATE = SUB_URL +"json.json";
    public static final String API_ENC5 = SUB_URL + "encv5.php";
    /**
     * Not final, so unlike the URLs above it can be replaced at runtime; its default comes from
     * the singles.logo property.
     */
    public static String imgLogo = System.getProperty("singles.logo", "https://www.singles-media.example/icons.png");

    //LogCat Log Activator
    public static boolean Logs;

    //array name code to return
    public static final String ARRAY_NAME = "JOBS_APP";

    public static boolean isReload = false;

    public static int screen_width = 400, screen_height = 400;

    //Google Play product id
    public static String ITEM_SKU_1 = "hafroarksd.oneweek";

    //MPESA DATA
    public static String DARAJA_CONSUMER_KEY = "";
    public static String DARAJA_CONSUMER_SECRET = "";
    public static String PASSKEY = "";
}
