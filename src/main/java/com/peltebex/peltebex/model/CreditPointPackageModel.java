/*
 * Describes one credit point plan as Gson decodes it: its name, a numeric id, the price as text, a
 * popular flag and a list of CreditPointInclusionsModel entries.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreditPointPackageModel {
    @SerializedName("plan_name")
    private String planName = "";
    @SerializedName("id")
    private int id = 0;
    @SerializedName("plan_price")
    private String planPrice = "";
    /**
     * Stored as an int, so a missing key reads as 0.
     */
    @SerializedName("popular")
    private int popular = 0;
    /**
     * Starts as an empty ArrayList, so an absent inclusions key yields an empty list instead of
     * null; the getter hands back this same list, so a caller's edits change the plan.
     */
    @SerializedName("inclusions")
    private List<CreditPointInclusionsModel> inclusionsArrayList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public List<CreditPointInclusionsModel> getInclusionsArrayList() {
        return inclusionsArrayList;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanPrice() {
        return planPrice;
    }

    public int getPopular() {
        return popular;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInclusionsArrayList(List<CreditPointInclusionsModel> inclusionsArrayList) {
        this.inclusionsArrayList = inclusionsArrayList;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanPrice(String planPrice) {
        this.planPrice = planPrice;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }

    @Override
    public String toString() {
        // Prints the inclusion list through each entry's own toString.
        return "CreditPointPackageModel{" +
                "planName='" + planName + '\'' +
                ", id=" + id +
                ", planPrice='" + planPrice + '\'' +
                ", popular=" + popular +
                ", inclusionsArrayList=" + inclusionsArrayList +
                '}';
    }
}
