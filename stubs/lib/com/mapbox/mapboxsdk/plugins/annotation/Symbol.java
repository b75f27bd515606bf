/* Stand-in for the Mapbox annotation plugin (drawn by the native renderer): one icon on the map. */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class Symbol {
    private final long id;
    private final SymbolOptions options;

    Symbol(long id, SymbolOptions options) {
        this.id = id;
        this.options = options;
    }

    public long getId() {
        return id;
    }

    public LatLng getLatLng() {
        return options.latLng;
    }

    public JsonElement getData() {
        return options.data;
    }

    public String getIconImage() {
        return options.iconImage;
    }
}
