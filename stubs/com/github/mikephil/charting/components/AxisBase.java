// Stand-in for MPAndroidChart's AxisBase: an axis's range, label count and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private boolean customMinimum;
    private boolean customMaximum;
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /** The label formatter. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() {};
        return valueFormatter;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public int getLabelCount() { return labelCount; }

    /** Sets the maximum. */
    public void setAxisMaximum(float max) { customMaximum = true; axisMaximum = max; }

    /** Sets the minimum. */
    public void setAxisMinimum(float min) { customMinimum = true; axisMinimum = min; }

    /** The maximum. */
    public float getAxisMaximum() { return axisMaximum; }

    public float getAxisMinimum() { return axisMinimum; }

    /** Takes the data's range wherever no bound was set (with spacePercent of the range added around it). */
    public void calculate(float dataMin, float dataMax, float spacePercent) {
        if (dataMin == dataMax) { dataMin -= 1f; dataMax += 1f; }
        float space = (dataMax - dataMin) * spacePercent;
        if (!customMinimum) axisMinimum = dataMin - space;
        if (!customMaximum) axisMaximum = dataMax + space;
    }
}
