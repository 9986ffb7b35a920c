// Stand-in for Maps' GoogleMap (no map renderer here): keeps its markers, camera and UiSettings and calls
// the click listeners the app sets; performClick / performMarkerClick simulate a user's tap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera. */
    public void moveCamera(CameraUpdate update) {
        if (update.target != null) cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) cameraZoom = update.zoom;
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setOnMapClickListener(OnMapClickListener listener) { onMapClickListener = listener; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }

    public LatLng getCameraTarget() { return cameraTarget; }

    public float getCameraZoom() { return cameraZoom; }

    /** Simulates a tap on the map at latLng. */
    public void performClick(LatLng latLng) {
        if (onMapClickListener != null) onMapClickListener.onMapClick(latLng);
    }

    /** Simulates a tap on a marker; unless the listener consumes it, the camera centres on the marker and its info window shows. */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) return;
        cameraTarget = marker.getPosition();
        marker.showInfoWindow();
    }
}
