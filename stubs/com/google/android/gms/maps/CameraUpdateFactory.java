// Stand-in for Maps' CameraUpdateFactory: newLatLng moves to a point, zoomTo zooms to a level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, Float.NaN); }

    /** Zooms to the given level. */
    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom); }
}
