/*
 * Stand-in for the Mapbox Maps SDK's MapView, whose renderer is native code that cannot load on
 * the JVM. It draws a plain surface, hands out one MapboxMap whose first camera comes from the
 * layout (mapbox_cameraTargetLat, mapbox_cameraTargetLng, mapbox_cameraZoom), and calls its idle
 * listeners after the camera moves.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final List<OnDidBecomeIdleListener> idleListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapboxMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE0));
        double lat = attrs == null ? 0 : attrs.getAttributeFloatValue(APP_NS, "mapbox_cameraTargetLat", 0f);
        double lng = attrs == null ? 0 : attrs.getAttributeFloatValue(APP_NS, "mapbox_cameraTargetLng", 0f);
        double zoom = attrs == null ? 0 : attrs.getAttributeFloatValue(APP_NS, "mapbox_cameraZoom", 0f);
        map = new MapboxMap(this, new CameraPosition(new LatLng(lat, lng), zoom));
    }

    /**
     * Ignores the saved state, while the real MapView restores the camera from it.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        handler.post(() -> callback.onMapReady(map));
    }

    public void addOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
        idleListeners.add(listener);
    }

    public void removeOnDidBecomeIdleListener(OnDidBecomeIdleListener listener) {
        idleListeners.remove(listener);
    }

    void notifyIdle() {
        for (OnDidBecomeIdleListener listener : new ArrayList<>(idleListeners)) {
            listener.onDidBecomeIdle();
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    /**
     * Only drops the idle listeners, while the real MapView also frees its renderer here.
     */
    public void onDestroy() {
        idleListeners.clear();
    }

    /**
     * Writes nothing, while the real MapView saves the map's state into the bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public interface OnDidBecomeIdleListener {
        void onDidBecomeIdle();
    }
}
