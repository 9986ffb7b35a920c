// Stand-in for Maps' CameraUpdateFactory: a(LatLng) is newLatLng, b(float) zooms to a level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng latLng) { return new CameraUpdate(latLng, Float.NaN); }

    public static CameraUpdate a(LatLng latLng) { return newLatLng(latLng); }

    /** Zooms to the given level. */
    public static CameraUpdate b(float zoom) { return new CameraUpdate(null, zoom); }
}
