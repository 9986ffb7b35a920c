// Stand-in for Maps' MarkerOptions: position, title (w0) and draggable (h0) of a marker to add.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    boolean draggable;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    /** Sets the title. */
    public MarkerOptions w0(String title) { this.title = title; return this; }

    /** Sets draggable. */
    public MarkerOptions h0(boolean draggable) { this.draggable = draggable; return this; }
}
