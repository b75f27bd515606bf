/*
 * Stand-in for the CedarMaps SDK (not served by any registry): hands back a style builder on the
 * main thread, as the SDK does once it has fetched the style.
 */
package com.cedarstudios.cedarmapssdk;

import android.os.Handler;
import android.os.Looper;

import com.cedarstudios.cedarmapssdk.listeners.OnStyleConfigurationListener;
import com.mapbox.mapboxsdk.maps.Style;

public final class CedarMapsStyleConfigurator {
    private CedarMapsStyleConfigurator() {
    }

    public static void configure(CedarMapsStyle style, OnStyleConfigurationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new Style.Builder()));
    }
}
