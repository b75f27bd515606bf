/* Stand-in for the Mapbox annotation plugin: what a new symbol shows and carries. */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonElement;
import com.mapbox.mapboxsdk.geometry.LatLng;

public final class SymbolOptions {
    String iconImage;
    /**
     * Only stored, while the real plugin draws the icon scaled by it.
     */
    Float iconSize;
    JsonElement data;
    LatLng latLng;

    public SymbolOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    public SymbolOptions withIconSize(Float iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    public SymbolOptions withData(JsonElement data) {
        this.data = data;
        return this;
    }

    public SymbolOptions withLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }
}
