package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A choice with a Myanmar and an English name. name is not in the JSON: callers set it to the name
 * shown for the current language.
 */
public class MmNameEnNameModel {
    private int id;
    @Expose
    @SerializedName("name_mm")
    private String nameMM;
    @Expose
    @SerializedName("name_en")
    private String nameEn;
    private String name;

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

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setNameMM(String nameMM) {
        this.nameMM = nameMM;
    }
}
