// Stand-in for MPAndroidChart's Highlight: the touched entry's x/y values and where it is drawn
// (its x and y in pixels).
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final float xPx;
    private final float yPx;

    public Highlight(float x, float y, float xPx, float yPx) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    /** x in pixels. */
    public float getXPx() { return xPx; }

    /** y in pixels. */
    public float getYPx() { return yPx; }
}
