package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A township of a RegionAndTspModel, with its name as given and in both languages.
 */
public class TspModel {
    private int id;
    private String name;
    @Expose
    @SerializedName("name_mm")
    private String nameMM;
    @Expose
    @SerializedName("name_en")
    private String nameEn;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameMM() {
        return nameMM;
    }
}
