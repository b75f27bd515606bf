/* Stand-in for the CedarMaps SDK's map view (not served by any registry), a Mapbox map view. */
package com.cedarstudios.cedarmapssdk;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends com.mapbox.mapboxsdk.maps.MapView {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
