package com.peltebex.peltebex.model;

import java.util.ArrayList;

/**
 * A region with its townships. The township list starts empty, so a missing "townships" yields an
 * empty list.
 */
public class RegionAndTspModel extends MmNameEnNameModel {
    private ArrayList<TspModel> townships = new ArrayList<>();

    public ArrayList<TspModel> getTownships() {
        return townships;
    }
}
