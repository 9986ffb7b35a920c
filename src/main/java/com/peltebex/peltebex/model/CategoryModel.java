package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A property category, and also the root of category_type.json, whose "category_array" holds the
 * categories. name is not in the JSON: callers set it to the name shown for the current language.
 */
public class CategoryModel extends MmNameEnNameModel {
    @Expose
    @SerializedName("category_array")
    private ArrayList<CategoryModel> categoryArrayList = new ArrayList<>();

    public ArrayList<CategoryModel> getCategoryArrayList() {
        return categoryArrayList;
    }
}
