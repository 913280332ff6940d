/*
 * Public fields whose names match the keys of the payment request response.
 */
package com.telrevel.singles.Main.Billing.daraja.model;

public class LNMResult {

    public String MerchantRequestID;
    public String CheckoutRequestID;
    public String ResponseCode;
    public String ResponseDescription;
    public String CustomerMessage;
}
