/* Stand-in for the CedarMaps SDK (not served by any registry). */
package com.cedarstudios.cedarmapssdk.listeners;

import com.mapbox.mapboxsdk.maps.Style;

public interface OnStyleConfigurationListener {
    void onSuccess(Style.Builder styleBuilder);

    void onFailure(String errorMessage);
}
