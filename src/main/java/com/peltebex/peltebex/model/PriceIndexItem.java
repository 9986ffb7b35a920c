package com.peltebex.peltebex.model;

/**
 * One row of a price index group: the property type and its price, both as text.
 */
public class PriceIndexItem {
    private String type;
    private String price;

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
