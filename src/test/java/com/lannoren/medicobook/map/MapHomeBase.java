package com.lannoren.medicobook.map;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.lannoren.medicobook.AppTest;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.doctor.detail.MapFragment;

/** The home tab as the signed-in user sees it: the map, its cards, buttons and drawer. */
abstract class MapHomeBase extends AppTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    MapFragment map;
    MapboxMap mapboxMap;
    String token;

    /** Signs in, starts the app on the home tab and waits until the map and its groups are there. */
    void openHome(String mobile, int role) throws Exception {
        token = signIn(mobile, role);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        map = activity.getMapFragment().getMapFragment();
        waitUntil(() -> map.getView() != null && map.symbolManager != null && !map.getHospitalGroups().isEmpty());
        ((MapView) view(R.id.mapView)).getMapAsync(m -> mapboxMap = m);
        settle(300);
    }

    /** A call's answer straight from the stand-in, to compare with what the screen shows. */
    JsonObject ask(String call) throws IOException {
        return JsonParser.parseString(get(call + "?token=" + token)).getAsJsonObject();
    }

    <T extends View> T view(int id) {
        return map.requireView().findViewById(id);
    }

    void tap(int id) {
        view(id).performClick();
        settle(200);
    }

    /** Waits for the answer of a marker query sent by the last action, and for its markers. */
    List<Symbol> markersAfter(Runnable action) {
        long before = newestId();
        action.run();
        waitUntil(() -> newestId() > before && !map.isRequestPending());
        settle(300);
        return markers();
    }

    List<Symbol> markers() {
        return map.symbolManager.getAnnotations();
    }

    long newestId() {
        return markers().stream().mapToLong(Symbol::getId).max().orElse(-1);
    }

    List<String> names(List<Symbol> symbols) {
        return symbols.stream().map(s -> s.getData().getAsJsonObject().get("name").getAsString()).collect(Collectors.toList());
    }

    /** The user pans the map to this point. */
    void pan(double lat, double lng) {
        mapboxMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        settle(300);
    }

    /** The screen shown over the map in the home tab, once it has a view. */
    Fragment shownOverMap() {
        List<Fragment> shown = activity.getMapFragment().getChildFragmentManager().getFragments();
        Fragment top = shown.get(shown.size() - 1);
        return top != map && top.getView() != null && map.isHidden() ? top : null;
    }

    /** Lets the screen draw frames for a while, as a device does while a view animates. */
    void frames(long millis) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }
}
