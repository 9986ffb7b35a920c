/*
 * Top level of the price index tree. PriceIndexModel holds a list of these, each type holds
 * PriceIndexByRegionTsp entries, and each of those holds its own PriceIndexItem list.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceIndexByType {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * No initializer, so this is null when price_index_region_tsp is absent; check it before
     * iterating.
     */
    @Expose
    @SerializedName("price_index_region_tsp")
    private List<PriceIndexByRegionTsp> priceIndexRegionTsp;

    public int getId() {
        return id;
    }

    public List<PriceIndexByRegionTsp> getPriceIndexRegionTsp() {
        return priceIndexRegionTsp;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPriceIndexRegionTsp(List<PriceIndexByRegionTsp> priceIndexRegionTsp) {
        this.priceIndexRegionTsp = priceIndexRegionTsp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PriceIndexByType{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", priceIndexRegionTsp=" + priceIndexRegionTsp +
                '}';
    }
}
