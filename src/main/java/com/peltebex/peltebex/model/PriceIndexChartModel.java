/*
 * Response for price index chart data: status codes and messages, a regions list, and the chart
 * points under the data key as PriceIndexChartItem objects. The status fields are primitive ints
 * and strings that start at 0 and empty, so absent keys never leave them null.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PriceIndexChartModel {

    /**
     * 0 is both the starting value and what a missing success key gives, so this field cannot tell
     * an absent key from an explicit 0.
     */
    @Expose
    @SerializedName("success")
    private int success = 0;

    @Expose
    @SerializedName("success_msg")
    private String successMsg = "";

    @Expose
    @SerializedName("error")
    private int error = 0;

    @Expose
    @SerializedName("error_msg")
    private String errorMsg = "";

    /**
     * Has no access modifier, unlike the other fields, and starts as an empty ArrayList;
     * getRegions returns that same list.
     */
    @Expose
    @SerializedName("regions")
    ArrayList<RegionAndTspModel> regions = new ArrayList<>();

    /**
     * The JSON key is data while the field is priceIndexChartItemList; with no initializer it is
     * null when data is absent.
     */
    @Expose
    @SerializedName("data")
    private List<PriceIndexChartItem> priceIndexChartItemList;

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PriceIndexChartItem> getPriceIndexChartItemList() {
        return priceIndexChartItemList;
    }

    public ArrayList<RegionAndTspModel> getRegions() {
        return regions;
    }

    public int getSuccess() {
        return success;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPriceIndexChartItemList(List<PriceIndexChartItem> priceIndexChartItemList) {
        this.priceIndexChartItemList = priceIndexChartItemList;
    }

    public void setRegions(ArrayList<RegionAndTspModel> regions) {
        this.regions = regions;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    @Override
    public String toString() {
        return "PriceIndexChartModel{" +
                "success=" + success +
                ", successMsg='" + successMsg + '\'' +
                ", error=" + error +
                ", errorMsg='" + errorMsg + '\'' +
                ", priceIndexChartItemList=" + priceIndexChartItemList +
                '}';
    }
}
