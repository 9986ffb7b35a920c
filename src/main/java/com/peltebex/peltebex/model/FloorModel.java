/*
 * Models a floor entry with names read from name_mm and name_en, plus a nested floor_array list of
 * further FloorModel entries, so floors can form a tree.
 */
package com.peltebex.peltebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FloorModel {
    private int id;
    @Expose
    @SerializedName("name_mm")
    private String nameMM;
    @Expose
    @SerializedName("name_en")
    private String nameEn;
    private String name;

    @Expose
    @SerializedName("floor_array")
    private ArrayList<FloorModel> floorArray = new ArrayList<>();

    public ArrayList<FloorModel> getFloorArray() {
        return floorArray;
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

    public void setFloorArray(ArrayList<FloorModel> floorArray) {
        this.floorArray = floorArray;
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

    @Override
    public String toString() {
        // Leaves name out and walks floorArray through each child's toString, so the output grows
        // with the depth of the tree.
        return "FloorModel{" +
                "id=" + id +
                ", nameMM='" + nameMM + '\'' +
                ", nameEn='" + nameEn + '\'' +
                ", floorArray=" + floorArray +
                '}';
    }
}
