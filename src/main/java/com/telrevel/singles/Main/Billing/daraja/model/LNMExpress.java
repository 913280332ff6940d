package com.telrevel.singles.Main.Billing.daraja.model;

import com.telrevel.singles.Main.Billing.Utils;

/**
 * An STK push (Lipa Na M-Pesa Online) request. Field names are the request keys as-is, since Gson
 * writes them by name. The Password is base64 of short code + passkey + Timestamp, and the
 * Timestamp is taken when the request is built.
 */
public class LNMExpress {

    public String BusinessShortCode;
    public String Password;
    public String Timestamp;
    public String TransactionType;
    public String Amount;
    public String PartyA;
    public String PartyB;
    public String PhoneNumber;
    public String CallBackURL;
    public String AccountReference;
    public String TransactionDesc;

    public LNMExpress(String businessShortCode, String passKey, String amount, String partyA, String partyB,
                      String phoneNumber, String callBackURL, String accountReference, String transactionDesc) {
        BusinessShortCode = businessShortCode;
        Timestamp = Utils.getTimestamp();
        Password = Utils.getPassword(businessShortCode, passKey, Timestamp);
        TransactionType = com.telrevel.singles.Main.Billing.daraja.constants.TransactionType.TRANSACTION_TYPE_CUSTOMER_PAYBILL_ONLINE;
        Amount = amount;
        PartyA = partyA;
        PartyB = partyB;
        PhoneNumber = phoneNumber;
        CallBackURL = callBackURL;
        AccountReference = accountReference;
        TransactionDesc = transactionDesc;
    }
}
