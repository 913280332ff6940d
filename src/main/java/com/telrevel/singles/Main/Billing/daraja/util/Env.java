package com.telrevel.singles.Main.Billing.daraja.util;

/**
 * Only two environments exist. The constant chosen must match the credentials supplied.
 */
public enum Env {
    /**
     * use when testing and using the test credentials.
     * */
    SANDBOX,

    /**
     * used when in production using production credentials.
     * */
    PRODUCTION
}
