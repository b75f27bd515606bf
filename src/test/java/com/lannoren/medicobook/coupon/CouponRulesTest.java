/*
 * Checks three rules behind the coupon tab. Changing the group, the sort or the near switch sends
 * a new request and replaces the list from page one. A purchase the server refuses leaves the
 * conditions dialog open and stores nothing. Confirming the same conditions dialog twice shows
 * each purchase's own code.
 */
package com.lannoren.medicobook.coupon;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.Switch;

import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.coupon3.CouponDetailFragment;

/** What the coupon list and the purchase rest on: the request's filters and pages, and buying. */
public class CouponRulesTest extends CouponBase {

    @Test
    public void groupSortAndNearReachTheRequestAndStartAgainFromPageOne() throws Exception {
        openCoupons();
        // Loading page two first makes the later counts meaningful: a filter that appended to the
        // list would leave at least 25 rows, so 6 and 20 show that the list was replaced.
        a.getTicketFragment().listFragment.requireView().findViewById(R.id.button7).performClick();
        waitUntil(() -> list().getAdapter().getItemCount() == 25);

        // Group 1 (visits) has 6 coupons: the list is replaced, not appended to.
        spinner(R.id.coupon_filter_spn).setSelection(2);
        // The total line changes only when the new answer is shown, so the row count checked next
        // belongs to the filtered list.
        waitUntil(() -> total().equals("6 مورد یافت شد"));
        assertEquals(6, list().getAdapter().getItemCount());
        assertEquals("ویزیت گوارش با ۳۰٪ تخفیف", title(0));

        // Cheapest first, within the group.
        spinner(R.id.coupon_order_spn).setSelection(1);
        waitUntil(() -> title(0).equals("ویزیت پزشک عمومی"));
        assertEquals(6, list().getAdapter().getItemCount());

        // All groups again, near the map's place: 21 of the 25 are within 10 km.
        spinner(R.id.coupon_filter_spn).setSelection(0);
        waitUntil(() -> total().equals("25 مورد یافت شد"));
        ((Switch) a.getTicketFragment().listFragment.requireView().findViewById(R.id.near_switch)).performClick();
        waitUntil(() -> total().equals("21 مورد یافت شد"));
        // 21 coupons match but only 20 rows show, because the near request starts again at page
        // one and a page holds 20.
        assertEquals(20, list().getAdapter().getItemCount());
    }

    @Test
    public void aRefusedBuyShowsNoCodeAndStoresNothing() throws Exception {
        // The doctor's token is needed later to withdraw the coupon. The user signs in last
        // because signIn stores each token it gets, so the app ends up holding the user's.
        String doctor = signIn(DOCTOR_1, 2);
        token = signIn(USER, 1);
        openCoupons();
        Dialog conditions = buy(openRow(0));
        // Its doctor withdraws the coupon while the user reads the conditions.
        post("deleteCoupon", "token=" + doctor + "&copon_id=1");
        conditions.findViewById(R.id.button4).performClick();
        // A refused buy opens no new dialog, so waitUntil would time out. This loop lets the app
        // run for up to 3 seconds and stops early only if another dialog appears.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == conditions) settle(100);
        assertSame(conditions, ShadowDialog.getLatestDialog());
        assertTrue(conditions.isShowing());
        assertTrue(bought().contains("\"list\":[]"));
    }

    @Test
    public void aSecondPurchaseShowsItsOwnCode() throws Exception {
        openCoupons();
        CouponDetailFragment detail = openRow(0);
        Dialog conditions = buy(detail);
        Dialog first = confirm(conditions);
        String firstCode = latestCode();
        assertTrue(shownText(first, R.id.bon).endsWith(firstCode));
        first.onBackPressed();

        // The first code dialog was closed with Back, so the conditions dialog can be confirmed
        // again, and the second code must differ from the first.
        Dialog second = confirm(conditions);
        String secondCode = latestCode();
        assertNotEquals(firstCode, secondCode);
        assertEquals("کد بن تخفیف خریداری شده: " + secondCode, shownText(second, R.id.bon));
    }
}
