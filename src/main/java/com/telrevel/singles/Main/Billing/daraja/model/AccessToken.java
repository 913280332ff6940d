package com.telrevel.singles.Main.Billing.daraja.model;

/**
 * Field names are the OAuth response keys as-is. Renaming a field stops that key from being
 * parsed.
 */
public class AccessToken {

    public String access_token;
    public String expires_in;
}
