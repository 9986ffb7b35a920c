// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public final List<PieEntry> entries;
    public final String label;
    public final List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }
}
