/*
 * Response for the price index list: success and error codes with their messages, and the list of
 * PriceIndexByType entries at the root of the type, region and item tree.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceIndexModel {

    /**
     * Primitive int starting at 0, so a missing success or error key reads as 0, never null.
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

    /**
     * Empty string by default, so a missing message reads as empty rather than null.
     */
    @Expose
    @SerializedName("error_msg")
    private String errorMsg = "";

    /**
     * Read from price_index_list; it has no initializer, so it is null when the key is absent.
     */
    @Expose
    @SerializedName("price_index_list")
    private List<PriceIndexByType> priceIndexList;

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<PriceIndexByType> getPriceIndexList() {
        return priceIndexList;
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

    public void setPriceIndexList(List<PriceIndexByType> priceIndexList) {
        this.priceIndexList = priceIndexList;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    @Override
    public String toString() {
        return "PriceIndexModel{" +
                "success=" + success +
                ", successMsg='" + successMsg + '\'' +
                ", error=" + error +
                ", errorMsg='" + errorMsg + '\'' +
                ", priceIndexList=" + priceIndexList +
                '}';
    }
}
