/*
 * One point of a price index chart: an amount held as a double and its time held as the string the
 * server sent, bound to db_amount and date_time.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceIndexChartItem {

    @Expose
    @SerializedName("db_amount")
    private double dbAmount;

    /**
     * Kept as raw text; nothing here parses it into a date.
     */
    @Expose
    @SerializedName("date_time")
    private String dateTime;

    public String getDateTime() {
        return dateTime;
    }

    public double getDbAmount() {
        return dbAmount;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDbAmount(double dbAmount) {
        this.dbAmount = dbAmount;
    }

    @Override
    public String toString() {
        return "PriceIndexChartItem{" +
                "dbAmount=" + dbAmount +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
