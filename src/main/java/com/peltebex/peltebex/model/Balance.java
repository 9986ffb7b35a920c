package com.peltebex.peltebex.model;

/**
 * A credit or message amount: its label (str) and the amount as text (value).
 */
public class Balance {
    private String str;
    private String value;

    public String getStr() {
        return str;
    }

    public String getValue() {
        return value;
    }
}
