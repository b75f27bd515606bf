/* Stand-in for the Mapbox Maps SDK (native renderer). */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
