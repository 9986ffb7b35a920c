package com.peltebex.peltebex.model;

/**
 * A region or township as shown in a spinner: its id and the name for the current language.
 */
public class RegionOrTspModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
