package com.telrevel.singles.Main.Billing.daraja.constants;

/**
 * Holds constant strings only. Keep the exact spelling and case of the values.
 */
public class TransactionType {

    /**
     * This represents:
     * For <code>PAY BILL</code>
     * Lipa na M-Pesa(online):
     */
    public static final String TRANSACTION_TYPE_CUSTOMER_PAYBILL_ONLINE = "CustomerPayBillOnline";
}
