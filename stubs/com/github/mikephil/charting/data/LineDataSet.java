// Stand-in for MPAndroidChart's LineDataSet: the points of one line and how it is drawn: line and circle
// colours, line width, and whether values, circles, circle holes and highlight lines are drawn.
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

    public void setColor(int color) { this.color = color; }

    public void setCircleColor(int color) { circleColor = color; }

    public void setLineWidth(float width) { lineWidth = width; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void setDrawCircleHole(boolean enabled) { drawCircleHole = enabled; }

    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }
}
