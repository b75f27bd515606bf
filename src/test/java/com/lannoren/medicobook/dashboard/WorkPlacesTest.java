/*
 * These tests drive the dashboard's work-places page and the editor it pushes onto the user tab.
 * They add, edit and delete places and check each change both on screen and in the server's stored
 * profile. The doctor starts with two places, and deleting both shows the empty-list note
 * (textView23). Other tests cover a delete that fails while the server is stopped, the read-only
 * rows of the doctor's public page that start navigation, the location permission that gates
 * locate, the editor's order of checks, and insurances that arrive once the server is back.
 */
package com.lannoren.medicobook.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannoren.medicobook.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;

import app.coupon.EditDoctorProfileFragment;
import app.coupon.WorkPlanFragment;
import app.doctor.detail.DoctorDetailFragment;
import backend.StandInServer;

/** Job 3: the doctor's work places are added, edited, deleted and routed to. */
public class WorkPlacesTest extends DashboardTest {

    @Test
    public void newWorkPlaceIsAdded() throws Exception {
        // A doctor with no work places yet: the page shows its note until one is added.
        String mine = signIn("09120000001", 2);
        // Deleting both existing places before launch makes the dashboard load with an empty list.
        post("deleteDoctorAddress", "token=" + mine + "&address_id=101");
        post("deleteDoctorAddress", "token=" + mine + "&address_id=102");
        EditDoctorProfileFragment dashboard = openFromTab();
        Fragment places = openPage(dashboard, 1);
        waitUntil(() -> view(places, R.id.textView23).isShown());
        tap(places, R.id.add_dr_workplan_btn);
        // The editor is pushed into the user tab's container, not the dashboard's, so it is
        // awaited there.
        WorkPlanFragment editor = waitTop(activity.getUserFragment(), WorkPlanFragment.class);
        choose(editor, R.id.center_type_spn, 1);
        type(editor, R.id.name_edt, "درمانگاه البرز");
        type(editor, R.id.address_edt, "کرج، میدان آزادی");
        type(editor, R.id.telephone_edt, "02632300000");
        type(editor, R.id.telephone2_edt, "02632300001");
        type(editor, R.id.times_edt, "هر روز ۸ تا ۱۴");
        type(editor, R.id.visit_price, "150000");
        choose(editor, R.id.provice_spn, 1);
        // Province entry 1 reloads the town spinner. Waiting for selected id 5 makes sure the new
        // towns are in before town entry 1 is picked, and the place is then stored with zone_id 6.
        waitUntil(() -> ((Spinner) view(editor, R.id.town_spn)).getSelectedItemId() == 5); // the towns of البرز have come
        choose(editor, R.id.town_spn, 1);
        // Insurance row 2 becomes the place's only insurance, stored as id 3.
        row(editor, R.id.insurances_rv, 2).performClick();
        // A save without a map point is refused, so the point is set last, just before saving.
        tapMap(editor, R.id.plan_map, 35.83, 50.99);
        tap(editor, R.id.add_new_work_plan_btn);
        waitSettled(); // the save, then two reloads of the profile (the editor's onDestroy and the dashboard shown again)

        waitUntil(() -> dashboard.isVisible() && shownTexts(view(places, R.id.add_work_plan_rv)).contains("درمانگاه البرز"));
        assertFalse(view(places, R.id.textView23).isShown());
        // The new place is first in plans because the list was emptied. Center-type entry 1 is
        // stored as type 2.
        JsonObject added = storedProfile().getAsJsonArray("plans").get(0).getAsJsonObject();
        assertEquals("2", added.get("type").getAsString());
        assertEquals("6", added.get("zone_id").getAsString());
        assertEquals("[\"3\"]", added.get("insurance_ids").toString());
        assertEquals("35.83", added.get("lat").getAsString());
    }

    @Test
    public void workPlaceIsEditedFromItsRow() throws Exception {
        EditDoctorProfileFragment dashboard = openFromTab();
        Fragment places = openPage(dashboard, 1);
        // Row 1 is the second existing place, and its edit button opens the editor filled with
        // that place.
        row(places, R.id.add_work_plan_rv, 1).findViewById(R.id.coupon_edit).performClick();
        WorkPlanFragment editor = waitTop(activity.getUserFragment(), WorkPlanFragment.class);
        assertEquals("بیمارستان مهر", text(editor, R.id.name_edt));
        type(editor, R.id.times_edt, "جمعه‌ها ۹ تا ۱۲");
        settle(1000); // the province, city and insurance lists arrive and take the place's values
        tap(editor, R.id.add_new_work_plan_btn);
        waitSettled();

        // The rows are rebuilt after the reload, so row 1 is looked up again inside the wait.
        waitUntil(() -> dashboard.isVisible() && shownTexts(row(places, R.id.add_work_plan_rv, 1)).contains("جمعه‌ها ۹ تا ۱۲"));
        JsonObject edited = storedProfile().getAsJsonArray("plans").get(1).getAsJsonObject();
        // Only the times were retyped, so type, insurances, point and zone must come back as
        // loaded. This shows the lists that arrived late kept the place's values.
        assertEquals("3", edited.get("type").getAsString());
        assertEquals("[\"4\",\"5\"]", edited.get("insurance_ids").toString());
        assertEquals("35.7421", edited.get("lat").getAsString());
        assertEquals("1", edited.get("zone_id").getAsString());
    }

    @Test
    public void workPlaceIsDeletedAfterConfirmation() throws Exception {
        Fragment places = openPage(openFromTab(), 1);
        // Row 0 goes first, which leaves the second place, whose name is then checked in the
        // stored plans.
        row(places, R.id.add_work_plan_rv, 0).findViewById(R.id.work_plan_remove).performClick();
        confirm();
        waitUntil(() -> ((RecyclerView) view(places, R.id.add_work_plan_rv)).getAdapter().getItemCount() == 1);
        JsonArray plans = storedProfile().getAsJsonArray("plans");
        assertEquals(1, plans.size());
        assertEquals("بیمارستان مهر", plans.get(0).getAsJsonObject().get("name").getAsString());
        // Once the last one goes, the note shows.
        row(places, R.id.add_work_plan_rv, 0).findViewById(R.id.work_plan_remove).performClick();
        confirm();
        waitUntil(() -> ((RecyclerView) view(places, R.id.add_work_plan_rv)).getAdapter().getItemCount() == 0
                && view(places, R.id.textView23).isShown());
    }

    @Test
    public void workPlaceStaysWhenItsDeleteFails() throws Exception {
        Fragment places = openPage(openFromTab(), 1);
        row(places, R.id.add_work_plan_rv, 0).findViewById(R.id.work_plan_remove).performClick();
        confirm();
        waitUntil(() -> ((RecyclerView) view(places, R.id.add_work_plan_rv)).getAdapter().getItemCount() == 1);
        // The connection is lost before the next one: the place stays listed.
        server.stop();
        row(places, R.id.add_work_plan_rv, 0).findViewById(R.id.work_plan_remove).performClick();
        confirm();
        waitSettled();
        assertEquals(1, ((RecyclerView) view(places, R.id.add_work_plan_rv)).getAdapter().getItemCount());
        assertFalse(view(places, R.id.textView23).isShown());
    }

    /** A patient routes to a work place from the doctor's page, which shows the same rows read-only. */
    @Test
    public void routeToWorkPlaceOpensNavigation() throws Exception {
        launch();
        activity.findViewById(R.id.search).performClick();
        tapRowShowing(activity.getSearchFragment(), "دکتر علی رضایی");
        DoctorDetailFragment doctor = waitTop(activity.getSearchFragment(), DoctorDetailFragment.class);
        // Row 1's direction button starts a chooser. Its wrapped intent carries a navigation URI
        // built from that place's coordinates, the same point the edit test expects.
        row(doctor, R.id.work_plan_rv, 1).findViewById(R.id.direction).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent maps = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("google.navigation:q=35.7421,51.4102", maps.getDataString());
    }

    /** The map is not moved to the device until the user allows the location; then locate does. */
    @Test
    public void locateMovesTheMapOnlyOnceAllowed() throws Exception {
        Fragment places = openPage(openFromTab(), 1);
        // The device position is set before any permission answer, so a later grant has a known
        // point to move to.
        deviceIsAt(35.83, 50.99);
        answerLocationAsk(activity, false); // the home map's, as it opened
        tap(places, R.id.add_dr_workplan_btn);
        WorkPlanFragment editor = waitTop(activity.getUserFragment(), WorkPlanFragment.class);
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) view(editor, R.id.plan_map)).getMapAsync(m -> map[0] = m);
        waitSettled();
        assertEquals(35.70, map[0].getCameraPosition().target.getLatitude(), 1e-4); // where the layout puts it
        // Tapping the locate card while permission is denied leaves the camera in place. Granting
        // the pending ask then moves it to the device point at zoom 14.
        tap(editor, R.id.cardView2);
        settle(500);
        assertEquals(35.70, map[0].getCameraPosition().target.getLatitude(), 1e-4);
        answerLocationAsk(activity, true);
        settle(500);
        assertEquals(new LatLng(35.83, 50.99), map[0].getCameraPosition().target);
        assertEquals(14.0, map[0].getCameraPosition().zoom, 1e-9);
    }

    @Test
    public void placeNeedsItsFieldsAndAPoint() throws Exception {
        Fragment places = openPage(openFromTab(), 1);
        tap(places, R.id.add_dr_workplan_btn);
        WorkPlanFragment editor = waitTop(activity.getUserFragment(), WorkPlanFragment.class);
        type(editor, R.id.address_edt, "کرج");
        type(editor, R.id.telephone_edt, "026");
        type(editor, R.id.times_edt, "صبح‌ها");
        // The name is still blank, so the field check fires first. Once the name is filled, the
        // missing map point is what refuses the save.
        tap(editor, R.id.add_new_work_plan_btn);
        assertEquals("همه فیلدهای ستاره دار را پر کنید", toast());
        type(editor, R.id.name_edt, "مطب");
        tap(editor, R.id.add_new_work_plan_btn);
        assertEquals("موقعیت را روی نقشه مشخص کنید", toast());
        // Waiting lets any request sent by mistake arrive, and two plans means nothing was added.
        settle(1000);
        assertEquals(2, storedProfile().getAsJsonArray("plans").size());
    }

    /** Offline, the form asks for its insurances now and then, not at once; online, it has them. */
    @Test
    public void formOpenedOfflineGetsItsInsurancesOnceOnline() throws Exception {
        Fragment places = openPage(openFromTab(), 1);
        // The server stops before the editor opens, so its insurance request fails, and
        // waitSettled lets the offline attempts run.
        server.stop();
        tap(places, R.id.add_dr_workplan_btn);
        WorkPlanFragment form = waitTop(activity.getUserFragment(), WorkPlanFragment.class);
        waitSettled();
        // A new server is assigned to the base class's field, and row then waits until a later
        // request fills the list.
        server = StandInServer.start(8765);
        View first = row(form, R.id.insurances_rv, 0);
        assertEquals("تأمین اجتماعی", ((TextView) first.findViewById(R.id.text)).getText().toString());
    }
}
