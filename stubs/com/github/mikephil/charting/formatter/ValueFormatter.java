// Stand-in for MPAndroidChart's ValueFormatter: turns values and axis positions into text
// (a(value, axis) is getAxisLabel).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String a(float value, AxisBase axis) {
        return getAxisLabel(value, axis);
    }
}
