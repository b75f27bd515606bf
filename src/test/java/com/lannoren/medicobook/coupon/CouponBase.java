package com.lannoren.medicobook.coupon;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.start.MainBase;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.coupon3.CouponDetailFragment;
import app.coupon3.CouponDetailInfoFragment;

/** Opens the coupon tab of a signed-in user and reaches its screens. */
abstract class CouponBase extends MainBase {
    static final String USER = "09125550000", DOCTOR_1 = "09120000001";
    MainActivity a;

    /** Opens the tab and waits for its first page of coupons, and for the tab to settle. */
    void openCoupons() throws IOException {
        if (token == null) token = signIn(USER, 1);
        a = open(1);
        a.findViewById(R.id.copon).performClick();
        waitUntil(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 0 && list().isShown());
        // The filters may have been asked for twice (the pager's hint and the tap); a late answer
        // reloads page 1.
        waitSettled();
    }

    /** The screen on top in the coupon tab. */
    Fragment top() {
        return a.getTicketFragment().getChildFragmentManager().findFragmentById(R.id.coupon_container);
    }

    RecyclerView list() {
        return a.getTicketFragment().listFragment.requireView().findViewById(R.id.coupon_rv);
    }

    String total() {
        return ((TextView) a.getTicketFragment().listFragment.requireView().findViewById(R.id.coupon_total)).getText().toString();
    }

    Spinner spinner(int id) {
        return a.getTicketFragment().listFragment.requireView().findViewById(id);
    }

    String title(int row) {
        return ((TextView) list().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.coupon_title)).getText().toString();
    }

    /** Taps a row and waits for the coupon's detail. */
    CouponDetailFragment openRow(int row) {
        list().findViewHolderForAdapterPosition(row).itemView.performClick();
        waitUntil(() -> top() instanceof CouponDetailFragment && top().getView() != null
                && top().requireView().findViewById(R.id.detail_layout).isShown());
        return (CouponDetailFragment) top();
    }

    static CouponDetailInfoFragment info(Fragment detail) {
        for (Fragment f : detail.getChildFragmentManager().getFragments())
            if (f instanceof CouponDetailInfoFragment) return (CouponDetailInfoFragment) f;
        throw new AssertionError("no info page");
    }

    /** Taps "buy" on the detail's info page; returns the conditions dialog. */
    static Dialog buy(Fragment detail) {
        info(detail).requireView().findViewById(R.id.buy_coupon).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the conditions and waits for the dialog with the bought code. */
    static Dialog confirm(Dialog conditions) {
        Dialog before = ShadowDialog.getLatestDialog();
        conditions.findViewById(R.id.button4).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    static String shownText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The user's bought coupons as the stand-in keeps them (JSON). */
    String bought() throws IOException {
        return get("allMyCoupon?token=" + token);
    }

    /** The code of the user's latest purchase, as the stand-in made it. */
    String latestCode() throws IOException {
        return com.google.gson.JsonParser.parseString(bought()).getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("code").getAsString();
    }
}
