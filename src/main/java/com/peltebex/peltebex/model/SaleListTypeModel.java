/*
 * Wraps the sale list types read from sale_list_type_array as a list of MmNameEnNameModel; the
 * list starts empty, and getSaleListTypeArrayList returns that same list, not a copy.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaleListTypeModel {

    @Expose
    @SerializedName("sale_list_type_array")
    private ArrayList<MmNameEnNameModel> saleListTypeArrayList = new ArrayList<>();

    public ArrayList<MmNameEnNameModel> getSaleListTypeArrayList() {
        return saleListTypeArrayList;
    }

    public void setSaleListTypeArrayList(ArrayList<MmNameEnNameModel> saleListTypeArrayList) {
        this.saleListTypeArrayList = saleListTypeArrayList;
    }
}
