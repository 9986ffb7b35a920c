/*
 * Decodes the reply that offers credit point plans. It holds success and error codes with their
 * messages, a notification switch with its text, info and contact strings, a list of
 * CreditPaymentTypeModel entries, and the plans themselves. Every field starts at "", 0 or an
 * empty container, so a key left out of the JSON leaves that default rather than null.
 */
package com.peltebex.peltebex.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreditPointPlanModel {
    @SerializedName("success")
    private int success = 0;
    @SerializedName("success_msg")
    private String successMsg = "";
    @SerializedName("error")
    private int error = 0;
    @SerializedName("error_msg")
    private String errorMsg = "";

    /**
     * The notification switch is an int that reads 0 when absent; its text comes separately in
     * notiMsg.
     */
    @SerializedName("show_noti")
    private int showNoti = 0;
    @SerializedName("noti_msg")
    private String notiMsg = "";
    @SerializedName("info")
    private String info = "";
    @SerializedName("contact")
    private String contact = "";
    /**
     * Package-private rather than private, so other classes in this package can reach the list
     * without the getter.
     */
    @SerializedName("payment")
    List<CreditPaymentTypeModel> paymentList = new ArrayList<>();
    /**
     * The plans stay a raw Gson JsonObject, bound to no model class, so callers must pick out and
     * convert its members by key themselves.
     */
    @SerializedName("plans")
    JsonObject plansList = new JsonObject();

    public String getContact() {
        return contact;
    }

    public int getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getInfo() {
        return info;
    }

    public String getNotiMsg() {
        return notiMsg;
    }

    public List<CreditPaymentTypeModel> getPaymentList() {
        return paymentList;
    }

    /**
     * Returns the live JsonObject, so members a caller adds or removes change this model.
     */
    public JsonObject getPlansList() {
        return plansList;
    }

    public int getShowNoti() {
        return showNoti;
    }

    public int getSuccess() {
        return success;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNotiMsg(String notiMsg) {
        this.notiMsg = notiMsg;
    }

    public void setPaymentList(List<CreditPaymentTypeModel> paymentList) {
        this.paymentList = paymentList;
    }

    public void setPlansList(JsonObject plansList) {
        this.plansList = plansList;
    }

    public void setShowNoti(int showNoti) {
        this.showNoti = showNoti;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    @Override
    public String toString() {
        return "CreditPointPlanModel{" +
                "success=" + success +
                ", successMsg='" + successMsg + '\'' +
                ", error=" + error +
                ", errorMsg='" + errorMsg + '\'' +
                ", showNoti=" + showNoti +
                ", notiMsg='" + notiMsg + '\'' +
                ", info='" + info + '\'' +
                ", contact='" + contact + '\'' +
                ", paymentList=" + paymentList +
                ", plansList=" + plansList +
                '}';
    }
}
