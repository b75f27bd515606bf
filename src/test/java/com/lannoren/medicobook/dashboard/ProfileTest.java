/*
 * Each test opens the doctor's dashboard from the profile tab through DashboardTest's helpers,
 * then reads or edits the profile page and checks the server's copy through storedProfile. One
 * test also reaches a second dashboard from the home map's edit button. Another swaps the photo
 * through the picker before saving, and a third shows that a blank required field blocks the save.
 */
package com.lannoren.medicobook.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.coupon.DrSubProfileFragment;
import app.coupon.EditDoctorProfileFragment;

/** Jobs 1 and 2: the dashboard loads the profile; the profile page is edited, given a photo and saved. */
public class ProfileTest extends DashboardTest {

    @Test
    public void profileTabAndDrawerOpenTheLoadedDashboard() throws Exception {
        EditDoctorProfileFragment fromTab = openFromTab();
        assertEquals("رضایی", text(fromTab.getProfileFragment(), R.id.family_edt));
        assertEquals("مرد", ((Spinner) view(fromTab.getProfileFragment(), R.id.gender_spn)).getSelectedItem());
        // The work-places and coupons pages load on their own, separately from the profile page,
        // so their rows are waited for rather than asserted at once.
        waitUntil(() -> shownTexts(view(fromTab.getPlanFragment(), R.id.add_work_plan_rv)).contains("بیمارستان مهر")
                && shownTexts(view(fromTab.getCouponFragment(), R.id.coupon_rv)).contains("چکاپ کامل غدد"));

        // The home tab's map screen has its own edit button, which adds a second dashboard
        // instance that is waited on separately.
        activity.findViewById(R.id.home).performClick();
        app.doctor.detail.MapFragment map = activity.getMapFragment().getMapFragment();
        waitUntil(() -> map.getView() != null);
        view(map, R.id.edt_profile_btn).performClick();
        waitUntil(() -> map.getProfileFragment().isAdded());
        waitShown(map.getProfileFragment());
        assertEquals("09121111111", text(map.getProfileFragment().getProfileFragment(), R.id.phone_edt));
    }

    @Test
    public void editedProfileWithNewPhotoIsSaved() throws Exception {
        EditDoctorProfileFragment dashboard = openFromTab();
        DrSubProfileFragment page = dashboard.getProfileFragment();
        ImageView photo = (ImageView) view(dashboard, R.id.edt_dr_img);
        // The server's picture (96 px) is shown first; then the picked one takes its place.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 96);
        Drawable fromServer = photo.getDrawable();
        tap(dashboard, R.id.change_img);
        // The dialog's button9 starts the picker, and pickPicture then answers the request that
        // this tap left pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.button9).performClick();
        pickPicture();
        waitUntil(() -> photo.getDrawable() != null && photo.getDrawable() != fromServer);

        type(page, R.id.nezam_edt, "98765");
        choose(page, R.id.dr_ex_spn, 1);
        // Waiting for row 0 to be unchecked shows that the list was reloaded for spinner entry 1.
        // The tap then checks that row, so the stored profile holds that one group, with id 2.
        waitUntil(() -> !((CheckBox) row(page, R.id.dr_exp_rv, 0).findViewById(R.id.checkBox)).isChecked());
        row(page, R.id.dr_exp_rv, 0).performClick();
        tap(page, R.id.dr_sub_save);
        waitUntil(() -> "ثبت شد".equals(toast()));

        JsonObject stored = storedProfile();
        assertEquals("98765", stored.get("nezam").getAsString());
        assertTrue(stored.get("thumb").getAsString().contains("-profile"));
        assertEquals(1, stored.getAsJsonArray("expertise_info").size());
        assertEquals("2", stored.getAsJsonArray("expertise_info").get(0).getAsJsonObject().get("expertise_group_id").getAsString());
    }

    @Test
    public void emptyRequiredFieldIsNotSaved() throws Exception {
        DrSubProfileFragment page = openFromTab().getProfileFragment();
        type(page, R.id.desc_edt, "");
        tap(page, R.id.dr_sub_save);
        assertEquals("همه فیلدهای ستاره دار را پر کنید", toast());
        // The validation toast appears before the assert runs. The settle gives any request sent
        // by mistake time to reach the server before the description is checked as unchanged.
        settle(1000);
        assertEquals("6 سال سابقه.", storedProfile().get("description").getAsString());
    }
}
