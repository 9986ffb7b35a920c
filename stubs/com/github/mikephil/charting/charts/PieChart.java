// Stand-in for MPAndroidChart's PieChart: draws its slices, their values and the legend; hole and
// rotation settings are kept (animateXY draws at once).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float centerTextRadiusPercent = 100f;
    private boolean rotationEnabled = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        PieDataSet set = data == null ? null : data.dataSet;
        if (set == null) return entries;
        for (int i = 0; i < set.entries.size(); i++) {
            entries.add(new LegendEntry(set.entries.get(i).label, set.colors.get(i % set.colors.size())));
        }
        return entries;
    }

    public void setHoleRadius(float percent) { holeRadiusPercent = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadiusPercent = percent; }

    /**
     * Only stored; onDraw never reads it, while MPAndroidChart uses it to size the centre text
     * box.
     */
    public void setCenterTextRadiusPercent(float percent) { centerTextRadiusPercent = percent; }

    /**
     * Only stored; no touch handling reads it, so a drag never spins the pie as it can in
     * MPAndroidChart.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    /**
     * Both durations are ignored, where MPAndroidChart animates over them.
     */
    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.dataSet;
        float total = 0f;
        if (set != null) for (PieEntry e : set.entries) total += e.getY();
        if (set == null || total <= 0f) return;
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float legendSpace = legendHeight();
        float top = legendTop ? legendSpace : 0f;
        float height = getHeight() - legendSpace - extraBottomOffset * density;
        float radius = Math.min(getWidth(), height) / 2f - 4f * density;
        if (radius <= 0f) return;
        float cx = getWidth() / 2f, cy = top + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < set.entries.size(); i++) {
            float sweep = set.entries.get(i).getY() / total * 360f;
            paint.setColor(set.colors.get(i % set.colors.size()));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (transparentCircleRadiusPercent > holeRadiusPercent) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
        }
        if (holeRadiusPercent > 0f) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        paint.setTextSize(data.valueTextSize * density);
        paint.setColor(data.valueTextColor);
        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = radius * (0.5f + holeRadiusPercent / 200f);
        angle = 270f;
        for (PieEntry e : set.entries) {
            float mid = (float) Math.toRadians(angle + e.getY() / total * 180f);
            String text = data.valueFormatter == null ? String.valueOf(e.getY()) : data.valueFormatter.getFormattedValue(e.getY());
            canvas.drawText(text, cx + labelRadius * (float) Math.cos(mid), cy + labelRadius * (float) Math.sin(mid), paint);
            angle += e.getY() / total * 360f;
        }
        paint.setTextAlign(Paint.Align.LEFT);
        drawLegend(canvas);
    }
}
