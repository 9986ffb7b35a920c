/*
 * Holds the year and month choices read from year_array and month_array, each as a list of
 * MmNameEnNameModel entries.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PriceIndexYearModel {

    /**
     * Both lists start empty, so a response missing either key still gives a list; the getters
     * return these same lists.
     */
    @Expose
    @SerializedName("year_array")
    private ArrayList<MmNameEnNameModel> yearArrayList = new ArrayList<>();

    @Expose
    @SerializedName("month_array")
    private ArrayList<MmNameEnNameModel> monthArrayList = new ArrayList<>();

    public ArrayList<MmNameEnNameModel> getMonthArrayList() {
        return monthArrayList;
    }

    public ArrayList<MmNameEnNameModel> getYearArrayList() {
        return yearArrayList;
    }

    public void setMonthArrayList(ArrayList<MmNameEnNameModel> monthArrayList) {
        this.monthArrayList = monthArrayList;
    }

    public void setYearArrayList(ArrayList<MmNameEnNameModel> yearArrayList) {
        this.yearArrayList = yearArrayList;
    }
}
