// Stand-in for MPAndroidChart's LineDataSet: the points of one line and how it is drawn; p0 sets the line
// colour, D0 the circle colour, B0 the line width, r0/F0/E0/y0 switch values, circles, circle holes and
// highlight lines.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public ValueFormatter valueFormatter;
    public int color = 0xFF8CEAFF;
    public int circleColor = 0xFF8CEAFF;
    public float lineWidth = 1f;
    public boolean drawValues = true;
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public boolean drawHighlightIndicators = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public void p0(int color) { this.color = color; }

    public void D0(int color) { circleColor = color; }

    public void B0(float width) { lineWidth = width; }

    public void r0(boolean enabled) { drawValues = enabled; }

    public void F0(boolean enabled) { drawCircles = enabled; }

    public void E0(boolean enabled) { drawCircleHole = enabled; }

    public void y0(boolean enabled) { drawHighlightIndicators = enabled; }
}
