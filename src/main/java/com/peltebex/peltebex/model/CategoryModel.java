package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A property category, and also the root of category_type.json, whose "category_array" holds the
 * categories. name is not in the JSON: callers set it to the name shown for the current language.
 */
public class CategoryModel {
    private int id;
    @Expose
    @SerializedName("name_mm")
    private String nameMM;
    @Expose
    @SerializedName("name_en")
    private String nameEn;
    private String name;
    @Expose
    @SerializedName("category_array")
    private ArrayList<CategoryModel> categoryArrayList = new ArrayList<>();

    public ArrayList<CategoryModel> getCategoryArrayList() {
        return categoryArrayList;
    }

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

    public void setName(String name) {
        this.name = name;
    }
}
