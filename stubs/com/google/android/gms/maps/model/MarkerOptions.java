// Stand-in for Maps' MarkerOptions: position, title and draggable flag of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    boolean draggable;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    /** Sets the title. */
    public MarkerOptions title(String title) { this.title = title; return this; }

    /** Sets draggable. */
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
}
