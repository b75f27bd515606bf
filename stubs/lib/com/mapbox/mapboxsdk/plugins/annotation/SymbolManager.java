/*
 * Stand-in for the Mapbox annotation plugin, which draws through the native renderer: it keeps
 * the symbols created on a map, with their data, and hands a tap on one to the click listeners.
 */
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public final class SymbolManager {
    private final List<Symbol> symbols = new ArrayList<>();
    private final List<OnSymbolClickListener> clickListeners = new ArrayList<>();
    private long nextId;
    private Boolean iconAllowOverlap = false;

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setIconAllowOverlap(Boolean iconAllowOverlap) {
        this.iconAllowOverlap = iconAllowOverlap;
    }

    public void addClickListener(OnSymbolClickListener listener) {
        clickListeners.add(listener);
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(nextId++, options);
        symbols.add(symbol);
        return symbol;
    }

    public void deleteAll() {
        symbols.clear();
    }

    /** The symbols on the map now, oldest first. */
    public List<Symbol> getAnnotations() {
        return new ArrayList<>(symbols);
    }

    /** A tap on a symbol, as the touch handling of the real plugin reports it. */
    public void performClick(Symbol symbol) {
        for (OnSymbolClickListener listener : new ArrayList<>(clickListeners)) {
            listener.onAnnotationClick(symbol);
        }
    }
}
