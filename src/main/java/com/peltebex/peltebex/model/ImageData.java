/*
 * Pairs a photo id with its order and is built only through the constructor; with no setters, both
 * values stay fixed once made, and Gson maps them to the keys photo_id and order.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageData {
    @Expose
    @SerializedName("photo_id")
    private long photo_id;

    @Expose
    @SerializedName("order")
    private int order;


    public ImageData(long photo_id, int order) {
        this.photo_id = photo_id;
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public long getPhoto_id() {
        return photo_id;
    }

    @Override
    public String toString() {
        return "ImageData{" +
                "photo_id=" + photo_id +
                ", order=" + order +
                '}';
    }
}
