package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event banner: the picture shown in the slider and the page opened when it is tapped.
 */
public class EventModel {
    private String picture;
    @Expose
    @SerializedName("target_url")
    private String targetUrl;

    public String getPicture() {
        return picture;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
