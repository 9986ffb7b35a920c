// Stand-in for MPAndroidChart's Entry: one point, its x and y.
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The y value. */
    public float getY() { return y; }

    /** The x value. */
    public float getX() { return x; }
}
