/*
 * Stand-in for the Mapbox Maps SDK, whose renderer is native code: the map keeps its camera
 * (target and zoom, the zoom held under the maximum), loads a style and tells the view's idle
 * listeners after each camera move, as the real map does once it has rendered.
 */
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition cameraPosition;
    private double maxZoom = 25.5;
    private Style style;

    MapboxMap(MapView view, CameraPosition initial) {
        this.view = view;
        this.cameraPosition = initial;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMaxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        handler.post(() -> {
            style = new Style(builder);
            callback.onStyleLoaded(style);
            view.notifyIdle();
        });
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(cameraPosition);
        cameraPosition = new CameraPosition(next.target, Math.max(0, Math.min(maxZoom, next.zoom)));
        handler.post(view::notifyIdle);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** A tap on the map at the given point, as the touch handling of the real map reports it. */
    public void performClick(LatLng point) {
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(point)) {
                return;
            }
        }
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
