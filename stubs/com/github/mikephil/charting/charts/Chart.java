// Stand-in for MPAndroidChart's Chart: the View base of LineChart and PieChart, holding their data,
// description, legend, marker and extra offsets, and drawing the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;

import java.util.List;

public abstract class Chart<T> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The description is held and handed out, but this stub never draws it, unlike MPAndroidChart,
     * which paints the description text in a corner of the chart when it is enabled.
     */
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final float density;
    protected T data;
    protected MarkerView marker;
    protected float extraLeftOffset;
    protected float extraRightOffset;
    protected float extraBottomOffset;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        this.data = data;
        legend.setEntries(legendEntries());
        invalidate();
    }

    protected abstract List<LegendEntry> legendEntries();

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setMarker(MarkerView marker) { this.marker = marker; }

    /** Offsets in dp. */
    public void setExtraLeftOffset(float offset) { extraLeftOffset = offset; }

    public void setExtraRightOffset(float offset) { extraRightOffset = offset; }

    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    /** Height in pixels that the legend takes. */
    protected float legendHeight() {
        return legend.isEnabled() && legend.getEntries().length > 0 ? legend.getTextSize() * density * 1.8f : 0f;
    }

    /** Draws the legend in one row at the top or bottom of the view. */
    protected void drawLegend(Canvas canvas) {
        LegendEntry[] entries = legend.getEntries();
        if (!legend.isEnabled() || entries.length == 0) return;
        float textSize = legend.getTextSize() * density;
        float form = textSize * (legend.getForm() == Legend.LegendForm.LINE ? 1.5f : 0.8f);
        float gap = textSize * 0.6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        float width = 0f;
        for (LegendEntry entry : entries) width += form + gap + paint.measureText(entry.label == null ? "" : entry.label) + gap * 2;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER: x = (getWidth() - width) / 2f; break;
            case RIGHT: x = getWidth() - width - gap; break;
            default: x = gap + extraLeftOffset * density;
        }
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? textSize * 1.3f : getHeight() - extraBottomOffset * density - textSize * 0.5f;
        for (LegendEntry entry : entries) {
            paint.setColor(entry.formColor);
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(3f * density);
                canvas.drawLine(x, y - textSize * 0.35f, x + form, y - textSize * 0.35f, paint);
            } else {
                canvas.drawRect(x, y - textSize * 0.75f, x + form, y - textSize * 0.75f + form, paint);
            }
            x += form + gap;
            String label = entry.label == null ? "" : entry.label;
            paint.setColor(0xFF000000);
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + gap * 2;
        }
    }
}
