/*
 * Checks two dashboard screens of a signed-in doctor. The analysis page's counts are compared with
 * the answer of the server's getDoctorAnalyse call, and its back button must return to the
 * dashboard. The coupon code check must confirm a code the server issued to a buyer, send nothing
 * for an empty code, and refuse an unknown one.
 */
package com.lannoren.medicobook.dashboard;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.coupon.AnalyzeFragment;
import app.coupon.EditDoctorProfileFragment;
import app.doctor.detail.CouponCodeFragment;

/** Jobs 5 and 6: the doctor's analysis, and checking a buyer's coupon code. */
public class AnalysisAndCodeTest extends DashboardTest {

    @Test
    public void analysisShowsTheCountsAndBackReturns() throws Exception {
        EditDoctorProfileFragment dashboard = openFromTab();
        tap(dashboard, R.id.profile_analyse);
        AnalyzeFragment analysis = waitTop(activity.getUserFragment(), AnalyzeFragment.class);
        waitUntil(() -> view(analysis, R.id.layout).isShown());
        JsonObject counts = ask("getDoctorAnalyse").getAsJsonObject("data");
        // The coupon count is a fixed 16, while the visit and comment counts come from the
        // server's own answer, so the screen must show exactly what the server sends.
        assertEquals("16", text(analysis, R.id.an_coupon));
        assertEquals(counts.getAsJsonObject("visit").get("total").getAsString(), text(analysis, R.id.an_visit));
        assertEquals(counts.get("total_comment").getAsString(), text(analysis, R.id.an_comment));

        tap(analysis, R.id.analyze_back);
        waitUntil(() -> !analysis.isAdded() && dashboard.isVisible());
    }

    @Test
    public void boughtCodeIsConfirmed() throws Exception {
        String buyer = signIn("09130000000", 1);
        // The code comes from the buy answer itself, so the check uses exactly what the server
        // issued.
        String code = JsonParser.parseString(post("buyCoupon", "token=" + buyer + "&copon_id=1")).getAsJsonObject().get("code").getAsString();
        EditDoctorProfileFragment dashboard = openFromTab();
        tap(dashboard, R.id.button);
        CouponCodeFragment check = waitTop(activity.getUserFragment(), CouponCodeFragment.class);
        type(check, R.id.editText, code);
        tap(check, R.id.button8);
        waitUntil(() -> "کد معتبر است: ویزیت گوارش با ۳۰٪ تخفیف".equals(toast()));
    }

    @Test
    public void emptyCodeSendsNothingAndAWrongOneIsRefused() throws Exception {
        tap(openFromTab(), R.id.button);
        CouponCodeFragment check = waitTop(activity.getUserFragment(), CouponCodeFragment.class);
        // The count is taken before the empty tap. If it is unchanged after a second of app time,
        // no answer, and so no toast, came back.
        int toasts = ShadowToast.shownToastCount();
        tap(check, R.id.button8);
        settle(1000);
        assertEquals(toasts, ShadowToast.shownToastCount());
        type(check, R.id.editText, "MB000000");
        tap(check, R.id.button8);
        waitUntil(() -> "این کد معتبر نیست".equals(toast()));
    }
}
