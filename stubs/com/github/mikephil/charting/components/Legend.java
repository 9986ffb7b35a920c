// Stand-in for MPAndroidChart's Legend: its entries, form, alignment and text size (in dp).
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {
    /**
     * Only three forms; MPAndroidChart's LegendForm also has NONE, EMPTY and DEFAULT.
     */
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    private LegendEntry[] entries = new LegendEntry[0];
    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;

    public Legend() {
        textSize = 11f;
    }

    public void setEntries(List<LegendEntry> entries) { this.entries = entries.toArray(new LegendEntry[0]); }

    /** The entries. */
    public LegendEntry[] getEntries() { return entries; }

    public void setForm(LegendForm form) { this.form = form; }

    public LegendForm getForm() { return form; }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) { horizontalAlignment = alignment; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) { verticalAlignment = alignment; }

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
}
