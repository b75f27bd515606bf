package com.lannoren.medicobook.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoren.medicobook.AppTest;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.coupon.EditDoctorProfileFragment;

/** The doctor's dashboard as its owner (mobile 09120000001, doctor 1) reaches it, on a phone-sized screen. */
@Config(qualifiers = "w360dp-h760dp")
abstract class DashboardTest extends AppTest {
    MainActivity activity;
    String token;

    /** Signs in as doctor 1's owner and launches the app until its tabs are up. */
    void launch() throws IOException {
        token = signIn("09120000001", 2);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All five tabs are kept alive once the pager's limit is raised (3 s after start): the
        // tests start from that settled screen.
        settle(3600);
        waitUntil(() -> ((ViewPager) activity.findViewById(R.id.main_container)).getOffscreenPageLimit() == 5);
    }

    /** Launches the app and taps the profile tab; returns the dashboard once its profile is shown. */
    EditDoctorProfileFragment openFromTab() throws IOException {
        launch();
        activity.findViewById(R.id.user).performClick();
        EditDoctorProfileFragment dashboard = (EditDoctorProfileFragment) activity.getUserFragment().stepFragment;
        waitShown(dashboard);
        waitSettled();
        return dashboard;
    }

    static void waitShown(EditDoctorProfileFragment dashboard) {
        waitUntil(() -> dashboard.getView() != null && dashboard.getProfileFragment().getView() != null
                && !text(dashboard.getProfileFragment(), R.id.name_edt).isEmpty()
                && view(dashboard, R.id.layout).isShown());
    }

    /** Taps one of the dashboard's tabs (0 coupons, 1 work places, 2 profile) and returns its page. */
    static Fragment openPage(EditDoctorProfileFragment dashboard, int index) {
        ((TabLayout) view(dashboard, R.id.dr_tabLayout)).getTabAt(index).select();
        return index == 0 ? dashboard.getCouponFragment() : index == 1 ? dashboard.getPlanFragment() : dashboard.getProfileFragment();
    }

    /** Waits until the container shows a screen of this class on top, and returns it. */
    static <T extends Fragment> T waitTop(Fragment container, Class<T> type) {
        waitUntil(() -> type.isInstance(top(container)) && top(container).isResumed());
        return type.cast(top(container));
    }

    /** The row at this position of a list, scrolled into sight (again if a new adapter took the list back to its top). */
    static View row(Fragment page, int list, int position) {
        waitUntil(() -> view(page, list) != null);
        RecyclerView rows = (RecyclerView) view(page, list);
        waitUntil(() -> {
            if (rows.findViewHolderForAdapterPosition(position) != null) return true;
            rows.scrollToPosition(position);
            return false;
        });
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list row that shows this text, once it is shown. */
    static void tapRowShowing(Fragment screen, String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(screen.requireView(), text)) != null);
        View row = found[0];
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the map of a screen at this point. */
    static void tapMap(Fragment screen, int mapView, double lat, double lng) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) view(screen, mapView)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        settle(300);
        map[0].performClick(new LatLng(lat, lng));
    }

    /** Picks an entry of a spinner once the spinner has its entries. */
    static void choose(Fragment fragment, int spinner, int position) {
        Spinner s = (Spinner) view(fragment, spinner);
        waitUntil(() -> s.getAdapter() != null && s.getAdapter().getCount() > position);
        s.setSelection(position);
        settle(300);
    }

    static View view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static void type(Fragment fragment, int id, String text) {
        ((TextView) view(fragment, id)).setText(text);
    }

    static void tap(Fragment fragment, int id) {
        view(fragment, id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps "yes" on the confirmation on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View yes = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        yes.performClick();
    }

    /** The fragment the container shows on top. */
    static Fragment top(Fragment container) {
        return container.getChildFragmentManager().getFragments().get(container.getChildFragmentManager().getFragments().size() - 1);
    }

    /** Answers the system picker's result with a real picture the test writes. */
    void pickPicture() throws IOException {
        File file = new File(activity.getFilesDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The signed-in doctor's profile as the stand-in keeps it. */
    JsonObject storedProfile() throws IOException {
        return ask("getDoctorDetailProfile").getAsJsonObject("list");
    }

    /** The stand-in's answer to one of the signed-in user's GET calls. */
    JsonObject ask(String call) throws IOException {
        return JsonParser.parseString(get(call + "?token=" + token)).getAsJsonObject();
    }
}
