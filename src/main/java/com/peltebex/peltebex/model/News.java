/*
 * A Post with one extra string, read from post_first_photo, that stays empty rather than null when
 * the key is absent.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News extends Post {

    @SerializedName("post_first_photo")
    @Expose
    private String postFirstPhoto = "";

    public String getPostFirstPhoto() {
        return postFirstPhoto;
    }
}
