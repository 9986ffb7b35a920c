// Stand-in for Maps' Marker: keeps its position (a/c/setPosition), title (d), draggable (b) and whether
// its info window is shown (e).
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private boolean draggable;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        draggable = options.draggable;
    }

    /** The position. */
    public LatLng a() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public void c(LatLng position) { setPosition(position); }

    /** Sets draggable. */
    public void b(boolean draggable) { this.draggable = draggable; }

    /** Sets the title. */
    public void d(String title) { this.title = title; }

    /** Shows the info window. */
    public void e() { infoWindowShown = true; }

    public String getTitle() { return title; }

    public boolean isDraggable() { return draggable; }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
