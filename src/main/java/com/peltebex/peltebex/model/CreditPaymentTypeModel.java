package com.peltebex.peltebex.model;

/**
 * A payment option of a credit plan: the text shown for it and its type. It is passed on as JSON
 * with the keys "text" and "type".
 */
public class CreditPaymentTypeModel {
    private String text;
    private String type;
}
