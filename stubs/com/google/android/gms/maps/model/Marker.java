// Stand-in for Maps' Marker: keeps its position, title, draggable flag and whether its info window is
// shown.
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
    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    /** Sets draggable. */
    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    /** Sets the title. */
    public void setTitle(String title) { this.title = title; }

    /** Shows the info window. */
    public void showInfoWindow() { infoWindowShown = true; }

    public String getTitle() { return title; }

    public boolean isDraggable() { return draggable; }

    public boolean isInfoWindowShown() { return infoWindowShown; }
}
