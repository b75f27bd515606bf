/* Stand-in for the Mapbox Maps SDK (native renderer): the margins it is given are kept. */
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    private final int[] attributionMargins = new int[4];
    private final int[] logoMargins = new int[4];

    public void setAttributionMargins(int left, int top, int right, int bottom) {
        attributionMargins[0] = left;
        attributionMargins[1] = top;
        attributionMargins[2] = right;
        attributionMargins[3] = bottom;
    }

    public void setLogoMargins(int left, int top, int right, int bottom) {
        logoMargins[0] = left;
        logoMargins[1] = top;
        logoMargins[2] = right;
        logoMargins[3] = bottom;
    }
}
