package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A region with its townships. The township list starts empty, so a missing "townships" yields an
 * empty list.
 */
public class RegionAndTspModel {
    private int id;
    private String name;
    @Expose
    @SerializedName("name_mm")
    private String nameMM;
    @Expose
    @SerializedName("name_en")
    private String nameEn;
    private ArrayList<TspModel> townships = new ArrayList<>();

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

    public ArrayList<TspModel> getTownships() {
        return townships;
    }
}
