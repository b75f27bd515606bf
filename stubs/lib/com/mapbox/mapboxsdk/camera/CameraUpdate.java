/* Stand-in for the Mapbox Maps SDK (native renderer): a camera move; a null zoom keeps the zoom. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Double zoom;

    CameraUpdate(LatLng target, Double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The camera after this move from the given one. */
    public CameraPosition apply(CameraPosition from) {
        return new CameraPosition(target, zoom == null ? from.zoom : zoom);
    }
}
