/*
 * Runs each job of the home tab as the user would: the map and its filter groups, the category
 * cards and their markers, zoom and locate, the marker card and its buttons, the drawer with its
 * rules page, and a coupon bought from a doctor's page. Expected values are mostly read from the
 * server through ask(), so the tests follow its data instead of fixed lists. Marker queries are
 * awaited with markersAfter, which waits for a newer symbol id and no pending request.
 */
package com.lannoren.medicobook.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannoren.medicobook.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.coupon3.BoughtCouponFragment;
import app.coupon3.CouponDetailFragment;
import app.coupon3.CouponDetailInfoFragment;
import app.doctor.detail.DoctorDetailFragment;
import app.doctor.detail.RulesFragment;

/** One test per job of the home tab, each run from its start as the user runs it. */
public class MapHomeJobsTest extends MapHomeBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // text is measured as drawn
    public void mapShowsAndGroupsLoadOnce() throws Exception {
        openHome("09125550001", 1);
        settle(1000);
        assertTrue(view(R.id.mapView).isShown());
        List<String> expected = new ArrayList<>();
        for (JsonElement g : ask("getOnMapFilter").getAsJsonArray("expertise_groups")) {
            expected.add(g.getAsJsonObject().get("name").getAsString());
        }
        List<String> loaded = new ArrayList<>();
        map.getExpertiseGroups().forEach(g -> loaded.add(g.getName()));
        // Expertise groups must match the server's list by name and order; hospital groups are
        // compared only by count.
        assertEquals(expected, loaded);
        assertEquals(ask("getOnMapFilter").getAsJsonArray("hospital_groups").size(), map.getHospitalGroups().size());
        // Each category card shows its whole label.
        for (int id : new int[]{R.id.doctor_txt, R.id.hospital_txt, R.id.drugstore_txt}) {
            View label = view(id);
            // The label's right edge must lie within its parent's width.
            assertTrue(label.getRight() <= ((View) label.getParent()).getWidth());
        }
    }

    @Test
    public void doctorCardLoadsNearbyDoctorsGroupNarrowsAndPanReloads() throws Exception {
        openHome("09125550001", 1);
        List<Symbol> all = markersAfter(() -> tap(R.id.doctor_card));
        // The tapped card marks itself selected with a Boolean true tag.
        assertEquals(true, view(R.id.doctor_card).getTag());
        Spinner groups = view(R.id.map_filter_spn);
        assertTrue(groups.isShown());
        // The spinner holds one entry per loaded expertise group.
        assertEquals(map.getExpertiseGroups().size(), groups.getCount());
        assertTrue(all.size() > 5);
        all.forEach(s -> assertEquals("DOCTOR_ICON_ID", s.getIconImage()));
        assertFalse(String.join(",", names(all)).contains("لیلا محمدی"));   // in Karaj, far from the camera

        // Selecting the second spinner entry sends a narrower query: fewer markers, all of them
        // among the first set.
        List<Symbol> internal = markersAfter(() -> groups.setSelection(1));
        assertTrue(internal.size() > 0 && internal.size() < all.size());
        assertTrue(names(all).containsAll(names(internal)));

        // Panning to Karaj queries around the new camera target, which now returns the doctor left
        // out before.
        List<Symbol> karaj = markersAfter(() -> pan(35.82, 50.97));
        assertTrue(String.join(",", names(karaj)).contains("لیلا محمدی"));
    }

    @Test
    public void zoomButtonsStepAndLocateMovesToTheDevice() throws Exception {
        // The device knows where it is before the map opens.
        deviceIsAt(35.7581, 51.4102);
        LatLng device = new LatLng(35.7581, 51.4102);
        openHome("09125550001", 1);
        // Nothing is read of it before the user lets the app (a device refuses with a SecurityException).
        assertNotEquals(device, mapboxMap.getCameraPosition().target);
        tap(R.id.textView43);
        assertEquals(13.5, mapboxMap.getCameraPosition().zoom, 1e-9);
        // From 13.5, two taps out land on 10.5, so each tap here moves the zoom by one.
        tap(R.id.textView44);
        tap(R.id.textView44);
        assertEquals(10.5, mapboxMap.getCameraPosition().zoom, 1e-9);

        // The map asked for the location as it opened; the user said no. A tap on locate asks
        // again and waits for the answer; the user grants it: the camera moves to the device.
        answerLocationAsk(activity, false);
        // With the location refused, a tap on locate must leave the camera where it was.
        tap(R.id.cardView2);
        assertNotEquals(device, mapboxMap.getCameraPosition().target);
        answerLocationAsk(activity, true);
        settle(500);
        assertEquals(device, mapboxMap.getCameraPosition().target);
        // Once granted, the camera centres on the device at zoom 14.
        assertEquals(14.0, mapboxMap.getCameraPosition().zoom, 1e-9);
    }

    @Test
    public void markerCardShowsRoutesClosesAndOpensDoctor() throws Exception {
        openHome("09125550001", 1);
        Symbol marker = markersAfter(() -> tap(R.id.doctor_card)).get(0);
        JsonObject place = marker.getData().getAsJsonObject();
        // performClick on the symbol manager acts as a tap on the marker, which fills and shows
        // the detail card.
        map.symbolManager.performClick(marker);
        settle(200);
        View card = view(R.id.detail_card);
        assertTrue(card.isShown());
        // The zoom and locate column stays below the group spinner.
        assertTrue(view(R.id.textView43).getTop() >= view(R.id.map_filter_spn).getBottom());
        // The card's texts come in this order, each taken from the marker's own data: name,
        // expertise, address, telephone.
        assertEquals(List.of(place.get("name").getAsString(), place.get("expertise").getAsString(),
                place.get("address").getAsString(), place.get("telephone").getAsString()), shownTexts(card));

        tap(R.id.imageView46);
        // The route button starts a chooser whose wrapped intent carries a navigation URI built
        // from the marker's latitude and longitude.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent route = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("google.navigation:q=" + marker.getLatLng().getLatitude() + "," + marker.getLatLng().getLongitude(),
                route.getDataString());

        tap(R.id.imageView45);
        assertFalse(card.isShown());

        // Clicking the marker again reopens the card, and tapping the card opens the doctor's page
        // for that same place.
        map.symbolManager.performClick(marker);
        tap(R.id.detail_card);
        waitUntil(() -> shownOverMap() instanceof DoctorDetailFragment
                && shownTexts(shownOverMap().requireView()).contains(place.get("name").getAsString()));
    }

    /**
     * A coupon bought from a doctor's page on the map: my coupons take the tab's place, and Back
     * brings the pages back, their views made again. A comment sent then is answered once.
     */
    @Test
    public void doctorPageBackFromMyCouponsAnswersACommentOnce() throws Exception {
        openHome("09125550001", 1);
        activity.findViewById(R.id.copon).performClick();   // the user has been to the coupon tab
        activity.findViewById(R.id.home).performClick();
        // The marker is picked by name, so every run opens the same doctor's page.
        Symbol doctor = markersAfter(() -> tap(R.id.doctor_card)).stream()
                .filter(s -> s.getData().getAsJsonObject().get("name").getAsString().equals("دکتر علی رضایی")).findFirst().get();
        map.symbolManager.performClick(doctor);
        tap(R.id.detail_card);
        waitUntil(() -> top() instanceof DoctorDetailFragment && top().requireView().findViewById(R.id.detail_layout).isShown());
        Fragment detail = top();
        ((RecyclerView) detail.requireView().findViewById(R.id.detail_coupon_rv)).getChildAt(0).performClick();
        // Clicking the doctor's first coupon opens its detail; the wait needs its layout shown,
        // not only the fragment on top.
        waitUntil(() -> top() instanceof CouponDetailFragment && top().requireView().findViewById(R.id.detail_layout).isShown());
        waitSettled();
        // The buy button lives on the info page inside the detail's child fragments, so it is
        // looked for there.
        for (Fragment page : top().getChildFragmentManager().getFragments())
            if (page instanceof CouponDetailInfoFragment) page.requireView().findViewById(R.id.buy_coupon).performClick();
        Dialog conditions = ShadowDialog.getLatestDialog();
        // button4 on the conditions dialog leads to a second dialog, whose button2 ends the
        // purchase and brings up my coupons.
        conditions.findViewById(R.id.button4).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != conditions);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        waitUntil(() -> top() instanceof BoughtCouponFragment);
        waitSettled();
        // The user leaves the app and comes back; its state is saved with the map on the back stack.
        controller.pause().stop().saveInstanceState(new Bundle()).start().resume();
        // Two Back presses unwind my coupons and the coupon detail; the doctor's page must return
        // as the same fragment instance.
        activity.onBackPressed();
        waitSettled();
        activity.onBackPressed();
        waitSettled();
        assertEquals(detail, top());

        ((TabLayout) detail.requireView().findViewById(R.id.detail_tabLayout)).getTabAt(1).view.performClick();
        // Toasts are cleared just before sending, so the count of one below means the comment was
        // answered once even though the page's view was made again.
        ShadowToast.reset();
        ((EditText) detail.requireView().findViewById(R.id.comment_txt)).setText("خیلی خوب بود");
        ((RatingBar) detail.requireView().findViewById(R.id.comment_rating)).setRating(4);
        detail.requireView().findViewById(R.id.comment_add).performClick();
        waitSettled();
        assertEquals("نظر شما ثبت شد", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** The screen on top in the home tab. */
    Fragment top() {
        // Unlike shownOverMap, this returns whatever fills mapContainer, the map included, with no
        // check on its view.
        return activity.getMapFragment().getChildFragmentManager().findFragmentById(R.id.mapContainer);
    }

    @Test
    public void menuTogglesDrawerAndRulesShowTheServerText() throws Exception {
        openHome("09125550001", 1);
        DrawerLayout drawer = view(R.id.drawer);
        View menu = view(R.id.drawer_menu);
        tap(R.id.menu_click);
        // A full second of frames lets the drawer finish sliding before its state is read.
        frames(1000);
        assertTrue(drawer.isDrawerOpen(menu));
        tap(R.id.menu_click);
        frames(1000);
        // After the second tap the drawer must not be even partly visible, stricter than not being
        // open.
        assertFalse(drawer.isDrawerVisible(menu));

        tap(R.id.menu_click);
        frames(1000);
        tap(R.id.rules_btn);
        // The rules text is fetched from the server, and the rules page must show exactly that
        // text.
        String rules = ask("getRules").get("condition").getAsString();
        waitUntil(() -> shownOverMap() instanceof RulesFragment
                && ((TextView) shownOverMap().requireView().findViewById(R.id.textView52)).getText().toString().equals(rules));
    }
}
