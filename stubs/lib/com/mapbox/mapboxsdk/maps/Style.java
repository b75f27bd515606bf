/* Stand-in for the Mapbox Maps SDK (native renderer): a style is the set of named icons. */
package com.mapbox.mapboxsdk.maps;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public final class Style {
    private final Map<String, Drawable> images;

    Style(Builder builder) {
        images = new HashMap<>(builder.images);
    }

    public Drawable getImage(String id) {
        return images.get(id);
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    public static class Builder {
        private final Map<String, Drawable> images = new HashMap<>();

        public Builder withImage(String id, Drawable image) {
            images.put(id, image);
            return this;
        }
    }
}
