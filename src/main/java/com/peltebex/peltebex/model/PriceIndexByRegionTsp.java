/*
 * One entry in a price index tree below a PriceIndexByType: an id and title, a nested_visible
 * flag, and the list of PriceIndexItem rows beneath it. Unlike the other fields, nestedVisible is
 * not printed by toString.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PriceIndexByRegionTsp {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * False unless the JSON sends true; setNestedVisible can change it after loading.
     */
    @Expose
    @SerializedName("nested_visible")
    private boolean nestedVisible;

    public boolean isNestedVisible() {
        return nestedVisible;
    }

    public void setNestedVisible(boolean nestedVisible) {
        this.nestedVisible = nestedVisible;
    }

    /**
     * No initializer, so this is null rather than empty when price_index_item_list is missing.
     */
    @Expose
    @SerializedName("price_index_item_list")
    private List<PriceIndexItem> priceIndexItemList;

    public int getId() {
        return id;
    }

    public List<PriceIndexItem> getPriceIndexItemList() {
        return priceIndexItemList;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPriceIndexItemList(List<PriceIndexItem> priceIndexItemList) {
        this.priceIndexItemList = priceIndexItemList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "PriceIndexByRegionTsp{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", priceIndexItemList=" + priceIndexItemList +
                '}';
    }
}
