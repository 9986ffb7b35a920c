/*
 * Extends Post with one field from post_fb_video_id, which the constructor sets to "".
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InterView extends Post {
    @Expose
    @SerializedName("post_fb_video_id")
    private String fbVideoId;

    public InterView() {
        fbVideoId = "";
    }

    public String getFbVideoId() {
        return fbVideoId;
    }

    /**
     * Prints only fbVideoId and none of Post's fields.
     */
    @Override
    public String toString() {
        return "InterView{" +
                "fbVideoId='" + fbVideoId + '\'' +
                '}';
    }
}
