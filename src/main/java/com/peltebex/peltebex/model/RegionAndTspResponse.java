/*
 * Response carrying status codes, their messages and a list of RegionAndTspModel entries, the same
 * element type that PriceIndexChartModel keeps under regions.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegionAndTspResponse {

    private int success;
    private int error;

    @Expose
    @SerializedName("success_msg")
    private String successMsg;
    @Expose
    @SerializedName("error_msg")
    private String errorMsg;
    /**
     * Empty by default, so getRegions returns a list even when regions is absent.
     */
    private ArrayList<RegionAndTspModel> regions = new ArrayList<>();

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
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
        return "RegionAndTspResponse{" +
                "success=" + success +
                ", error=" + error +
                ", successMsg='" + successMsg + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", regions=" + regions +
                '}';
    }
}
