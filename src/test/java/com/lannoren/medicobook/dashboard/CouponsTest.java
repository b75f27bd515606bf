/*
 * Tests a doctor's own coupons on the dashboard. They are added through the editor's three pages
 * (pictures, additional details, and infos with place and map point), edited from a row's icon,
 * and deleted by button or long press. Missing fields, a failed upload and a refused save are also
 * checked. Every test starts with openCoupons, directly or through openNewCoupon, which sets
 * dashboard and coupons. Results are checked both on screen and in the stored profile.
 */
package com.lannoren.medicobook.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.coupon.EditDoctorProfileFragment;
import app.coupon2.AddCouponPicturesFragment;
import app.coupon2.CouponAddFragment;
import app.coupon2.CouponAdditionalFragment;
import app.coupon2.CouponMapFragment;

/** Job 4: the doctor's own coupons are added through the three-page editor, edited and deleted. */
public class CouponsTest extends DashboardTest {
    EditDoctorProfileFragment dashboard;
    /**
     * Page 0 of the dashboard, whose list and add button the tests use.
     */
    Fragment coupons;

    void openCoupons() throws Exception {
        dashboard = openFromTab();
        coupons = openPage(dashboard, 0);
    }

    CouponAddFragment openNewCoupon() throws Exception {
        openCoupons();
        tap(coupons, R.id.add_dr_coupon);
        return waitTop(activity.getUserFragment(), CouponAddFragment.class);
    }

    static <T extends Fragment> T page(CouponAddFragment editor, Class<T> type) {
        // The editor's pages are its child fragments, and their fields can be filled only once
        // they have a view. So this waits for such a page of the type, then returns the first of
        // that type.
        waitUntil(() -> editor.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(editor.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    int shownCoupons() {
        RecyclerView.Adapter<?> rows = ((RecyclerView) view(coupons, R.id.coupon_rv)).getAdapter();
        // A list with no adapter yet counts as zero rows, so waits can poll before the first
        // answer.
        return rows == null ? 0 : rows.getItemCount();
    }

    /** Picks a date in the date picker the field opens, some years from now. */
    static void pickDate(Fragment infos, int field, int yearsAhead) {
        // The dialog open before the tap is kept so the wait can tell when a new one, the picker,
        // has appeared.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        tap(infos, field);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker found depth-first is the wheel that moves by yearsAhead.
        // Confirming fills the field, which the last wait checks.
        NumberPicker year = firstWheel(picker.getWindow().getDecorView());
        year.setValue(year.getValue() + yearsAhead);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !text(infos, field).isEmpty());
    }

    static NumberPicker firstWheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
                if (wheel != null) return wheel;
            }
        }
        // Null means no wheel in this branch, so the search goes on with the next child.
        return null;
    }

    /** Fills what the infos page still misses: addresses, phone and (if asked) the point on the map. */
    static void fillPlace(CouponMapFragment infos, boolean point) {
        type(infos, R.id.edt_visual_address, "شمیران");
        type(infos, R.id.edt_address, "تجریش، خیابان دربند");
        type(infos, R.id.edt_phone, "02122220000");
        // The map point is optional so that couponNeedsEveryFieldAndAPoint can leave it out.
        if (point) tapMap(infos, R.id.coupon_map, 35.8, 51.43);
    }

    static void fillNew(CouponAddFragment editor, String percent, boolean point) {
        CouponAdditionalFragment additional = page(editor, CouponAdditionalFragment.class);
        choose(additional, R.id.spn_has_internet, 1);
        type(additional, R.id.edt_service_date, "شنبه تا پنجشنبه");
        type(additional, R.id.edt_service_time, "۹ تا ۱۷");
        type(additional, R.id.edt_responsiveness_time, "۱۰ تا ۱۲");
        type(additional, R.id.edt_desc, "با هماهنگی قبلی");
        CouponMapFragment infos = page(editor, CouponMapFragment.class);
        choose(infos, R.id.spn_services_group, 2);
        type(infos, R.id.edt_discount_coupon, "پاکسازی پوست");
        type(infos, R.id.edt_real_price, "800000");
        type(infos, R.id.edt_discount_percentage, percent);
        type(infos, R.id.edt_discount_coupon_number, "10");
        pickDate(infos, R.id.edt_begin_date, 0);
        // The end date is one step ahead on that wheel, so it falls after the begin date.
        pickDate(infos, R.id.edt_end_date, 1);
        fillPlace(infos, point);
    }

    @Test
    public void newCouponIsAddedThroughItsThreePages() throws Exception {
        CouponAddFragment editor = openNewCoupon();
        ((TabLayout) view(editor, R.id.tab_layout)).getTabAt(0).select();
        AddCouponPicturesFragment pictures = page(editor, AddCouponPicturesFragment.class);
        tap(pictures, R.id.add_dr_coupon);
        pickPicture();
        row(pictures, R.id.coupon_img_rv, 0);
        // The progress message reads 100 percent once the picked picture has been uploaded.
        assertEquals("در حال آپلود عکس %100", shadowOf(pictures.getProgressDialog()).getMessage());
        fillNew(editor, "20", true);
        tap(editor, R.id.container_submit);

        // The doctor starts with two coupons, so the third row, index 2, is the new one.
        waitUntil(() -> dashboard.isVisible() && shownCoupons() == 3);
        waitUntil(() -> shownTexts(row(coupons, R.id.coupon_rv, 2)).contains("پاکسازی پوست"));
        JsonObject added = storedProfile().getAsJsonArray("coupon").get(2).getAsJsonObject();
        assertEquals("20", added.get("percent").getAsString());
        // The new price is the real price less the percent: 800000 × (1 − 0.20) = 640,000.
        assertEquals("640,000", added.get("new_price").getAsString());
        assertEquals("شمیران", added.get("location").getAsString());
        // The picture uploaded on the first page is stored with the coupon.
        assertTrue(added.get("image").getAsString().contains("-copon"));
    }

    @Test
    public void couponIsEditedFromItsEditIcon() throws Exception {
        openCoupons();
        row(coupons, R.id.coupon_rv, 0).findViewById(R.id.coupon_edit).performClick();
        CouponAddFragment editor = waitTop(activity.getUserFragment(), CouponAddFragment.class);
        CouponMapFragment infos = page(editor, CouponMapFragment.class);
        assertEquals("ویزیت گوارش با ۳۰٪ تخفیف", text(infos, R.id.edt_discount_coupon));
        assertEquals("شنبه تا چهارشنبه", text(page(editor, CouponAdditionalFragment.class), R.id.edt_service_date));
        // Only the percentage and the place change. The title and service days loaded from the
        // stored coupon must survive the save.
        type(infos, R.id.edt_discount_percentage, "40");
        fillPlace(infos, true);
        tap(editor, R.id.container_submit);

        waitUntil(() -> !editor.isAdded() && shownTexts(row(coupons, R.id.coupon_rv, 0)).contains("40%"));
        JsonArray stored = storedProfile().getAsJsonArray("coupon");
        // Two stored coupons prove the save edited the existing one rather than adding one.
        assertEquals(2, stored.size());
        assertEquals("ویزیت گوارش با ۳۰٪ تخفیف", stored.get(0).getAsJsonObject().get("copon_title").getAsString());
        assertEquals("شمیران", stored.get(0).getAsJsonObject().get("location").getAsString());
    }

    @Test
    public void couponIsDeletedByItsButton() throws Exception {
        openCoupons();
        row(coupons, R.id.coupon_rv, 1).findViewById(R.id.coupon_remove).performClick();
        confirm();
        waitUntil(() -> shownCoupons() == 1);
        assertEquals(1, storedProfile().getAsJsonArray("coupon").size());
        // Once the last one goes, the note shows.
        row(coupons, R.id.coupon_rv, 0).findViewById(R.id.coupon_remove).performClick();
        confirm();
        waitUntil(() -> shownCoupons() == 0 && view(coupons, R.id.textView40).isShown());
    }

    @Test
    public void couponIsDeletedByALongPress() throws Exception {
        openCoupons();
        row(coupons, R.id.coupon_rv, 0).performLongClick();
        // The long press opens its confirmation with a delay, so the app runs briefly before
        // confirm.
        settle(300);
        confirm();
        waitUntil(() -> shownCoupons() == 1 && view(dashboard, R.id.layout).isShown());
        // After row 0 is deleted, the remaining stored coupon is the former second one.
        assertEquals("چکاپ کامل غدد", storedProfile().getAsJsonArray("coupon").get(0).getAsJsonObject().get("copon_title").getAsString());

        // The last one goes too: its row leaves and the note shows, until a new coupon takes its place.
        row(coupons, R.id.coupon_rv, 0).performLongClick();
        settle(300);
        confirm();
        waitUntil(() -> view(coupons, R.id.textView40).isShown() && view(dashboard, R.id.layout).isShown());
        assertEquals(0, shownCoupons());
        tap(coupons, R.id.add_dr_coupon);
        fillNew(waitTop(activity.getUserFragment(), CouponAddFragment.class), "20", true);
        tap(waitTop(activity.getUserFragment(), CouponAddFragment.class), R.id.container_submit);
        waitUntil(() -> dashboard.isVisible() && shownCoupons() == 1 && view(dashboard, R.id.layout).isShown());
        // The new coupon takes the empty list's place, so the note hides again.
        assertFalse(view(coupons, R.id.textView40).isShown());
    }

    @Test
    public void couponNeedsEveryFieldAndAPoint() throws Exception {
        CouponAddFragment editor = openNewCoupon();
        fillNew(editor, "20", false);
        tap(editor, R.id.container_submit);
        // The toast is checked at once, before any request, so the point check runs first. Next,
        // with the point set but the phone blank, the fields check refuses.
        assertEquals("لطفا موقعیت را روی نقشه مشخص کنید", toast());
        CouponMapFragment infos = page(editor, CouponMapFragment.class);
        tapMap(infos, R.id.coupon_map, 35.8, 51.43);
        type(infos, R.id.edt_phone, "");
        tap(editor, R.id.container_submit);
        assertEquals("لطفا همه فیلدهارا پر کنید", toast());
        settle(1000);
        assertTrue(editor.isVisible());
        // Neither refusal stored anything, so the doctor still has two coupons.
        assertEquals(2, storedProfile().getAsJsonArray("coupon").size());
    }

    @Test
    public void failedUploadAddsNoPicture() throws Exception {
        AddCouponPicturesFragment pictures = page(openNewCoupon(), AddCouponPicturesFragment.class);
        // The server is stopped before the picture is picked, so its upload fails.
        server.stop();
        tap(pictures, R.id.add_dr_coupon);
        pickPicture();
        waitUntil(() -> "مشکل در آپلود عکس".equals(toast()));
        assertEquals(0, ((RecyclerView) view(pictures, R.id.coupon_img_rv)).getAdapter().getItemCount());
        // The progress dialog must close after the failure as well as after success.
        assertTrue(!pictures.getProgressDialog().isShowing());
    }

    @Test
    public void refusedSaveIsReported() throws Exception {
        CouponAddFragment editor = openNewCoupon();
        // A percent of 150 is accepted by the form. The server's refusal is reported, the editor
        // still closes, and nothing is added.
        fillNew(editor, "150", true);
        tap(editor, R.id.container_submit);
        waitUntil(() -> "مشکل در برقراری ارتباط".equals(toast()));
        waitUntil(() -> !editor.isAdded());
        assertEquals(2, storedProfile().getAsJsonArray("coupon").size());
    }
}
