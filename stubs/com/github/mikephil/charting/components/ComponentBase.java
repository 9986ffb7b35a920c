// Stand-in for MPAndroidChart's ComponentBase: what every chart component has.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    /** Sets the text size in dp. */
    public void setTextSize(float size) { textSize = size; }

    /** Text size in dp. */
    public float getTextSize() { return textSize; }
}
