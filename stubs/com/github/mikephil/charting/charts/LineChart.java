// Stand-in for MPAndroidChart's LineChart: draws its data set as a line over a grid with x and y axis
// labels and the legend; a touch highlights the nearest point and shows the marker there. d() clears the highlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * This flag is stored but never read, and this stub has no zooming or dragging at all, unlike
     * MPAndroidChart's LineChart, which pinch-zooms, drags and zooms on double tap by default.
     */
    private boolean doubleTapToZoomEnabled = true;
    private Entry highlightedEntry;
    private float left, top, right, bottom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected List<LegendEntry> legendEntries() {
        // Only the one dataSet field of LineData is given a legend entry, and only it is drawn,
        // whereas MPAndroidChart draws every data set a LineData holds.
        LineDataSet set = data == null ? null : data.dataSet;
        return set == null ? Collections.emptyList() : Collections.singletonList(new LegendEntry(set.label, set.color));
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    /** Clears the highlight. */
    public void d() {
        highlightedEntry = null;
        invalidate();
    }

    private List<Entry> entries() {
        return data == null || data.dataSet == null ? Collections.emptyList() : data.dataSet.entries;
    }

    private float px(Entry e) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return left + (range == 0f ? 0.5f : (e.getX() - xAxis.getAxisMinimum()) / range) * (right - left);
    }

    private float py(float y) {
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        return bottom - (range == 0f ? 0.5f : (y - axisLeft.getAxisMinimum()) / range) * (bottom - top);
    }

    private String label(AxisBase axis, float value) {
        String text = axis.getValueFormatter().getAxisLabel(value, axis);
        return text == null ? "" : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> entries = entries();
        float textSize = 10f * density;
        paint.setTextSize(textSize);
        if (entries.isEmpty()) {
            paint.setColor(0xFFF7BD33);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (Entry e : entries) {
            xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY()); yMax = Math.max(yMax, e.getY());
        }
        xAxis.calculate(xMin, xMax, 0f);
        axisLeft.calculate(yMin, yMax, 0.1f);
        axisRight.calculate(yMin, yMax, 0.1f);

        float leftLabels = 0f, rightLabels = 0f;
        for (int i = 0; i < axisLeft.getLabelCount(); i++) {
            float v = yLabelValue(axisLeft, i);
            if (axisLeft.isEnabled()) leftLabels = Math.max(leftLabels, paint.measureText(label(axisLeft, v)));
            if (axisRight.isEnabled()) rightLabels = Math.max(rightLabels, paint.measureText(label(axisRight, yLabelValue(axisRight, i))));
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabels = xAxis.isEnabled() ? textSize * 1.6f : 0f;
        left = extraLeftOffset * density + leftLabels + 6f * density;
        right = getWidth() - extraRightOffset * density - rightLabels - 6f * density;
        top = textSize + (xBottom ? 0f : xLabels);
        bottom = getHeight() - extraBottomOffset * density - legendHeight() - (xBottom ? xLabels : 0f) - textSize / 2f;

        // grid and y labels
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        for (int i = 0; i < axisLeft.getLabelCount(); i++) {
            float y = py(yLabelValue(axisLeft, i));
            paint.setColor(0xFFDDDDDD);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(0xFF000000);
            if (axisLeft.isEnabled()) {
                String text = label(axisLeft, yLabelValue(axisLeft, i));
                canvas.drawText(text, left - 3f * density - paint.measureText(text), y + textSize / 3f, paint);
            }
            if (axisRight.isEnabled()) canvas.drawText(label(axisRight, yLabelValue(axisRight, i)), right + 3f * density, y + textSize / 3f, paint);
        }
        // x labels
        if (xAxis.isEnabled()) {
            int count = xAxis.getLabelCount();
            float baseline = xBottom ? bottom + textSize * 1.3f : top - textSize * 0.5f;
            String last = null;
            for (int i = 0; i < count; i++) {
                float v = xAxis.getAxisMinimum() + (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * i / (count - 1);
                String text = label(xAxis, v);
                if (text.equals(last)) continue;
                last = text;
                float x = left + (right - left) * i / (count - 1);
                canvas.drawText(text, x - paint.measureText(text) / 2f, baseline, paint);
            }
        }
        // the line, its circles and values
        LineDataSet set = data.dataSet;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) path.moveTo(px(e), py(e.getY())); else path.lineTo(px(e), py(e.getY()));
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(set.lineWidth * density);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) {
            if (set.drawCircles) {
                paint.setColor(set.circleColor);
                canvas.drawCircle(px(e), py(e.getY()), 4f * density, paint);
                if (set.drawCircleHole) {
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawCircle(px(e), py(e.getY()), 2f * density, paint);
                }
            }
            if (set.drawValues) {
                String text = set.valueFormatter == null ? String.valueOf(e.getY()) : set.valueFormatter.getFormattedValue(e.getY());
                paint.setColor(0xFF000000);
                canvas.drawText(text, px(e) - paint.measureText(text) / 2f, py(e.getY()) - 6f * density, paint);
            }
        }
        drawLegend(canvas);
        // the highlight and its marker
        if (highlightedEntry != null && entries.contains(highlightedEntry)) {
            float x = px(highlightedEntry), y = py(highlightedEntry.getY());
            if (set.drawHighlightIndicators) {
                paint.setColor(0xFFBBBBBB);
                paint.setStrokeWidth(density);
                canvas.drawLine(x, top, x, bottom, paint);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (marker != null) {
                marker.refreshContent(highlightedEntry, new Highlight(highlightedEntry.getX(), highlightedEntry.getY(), x, y));
                marker.draw(canvas, x, y);
            }
        }
    }

    private float yLabelValue(YAxis axis, int i) {
        return axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / (axis.getLabelCount() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<Entry> entries = new ArrayList<>(entries());
        if (entries.isEmpty() || right <= left) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Entry nearest = null;
            for (Entry e : entries) {
                if (nearest == null || Math.abs(px(e) - event.getX()) < Math.abs(px(nearest) - event.getX())) nearest = e;
            }
            highlightedEntry = nearest;
            invalidate();
            if (action == MotionEvent.ACTION_DOWN) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
