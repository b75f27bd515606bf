/*
 * Checks comments sent from detail pages opened through search: a doctor's or hospital's comment
 * is answered with a message and appears, with a new vote count, when the page loads again; a
 * coupon's comment reaches the coupon; an empty comment gets the server's refusal. send() fills
 * text and rating, taps send, waits for a toast and returns its text.
 */
package com.lannoren.medicobook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.doctor.detail.CommentFragment;
import app.doctor.detail.CommentType;
import app.util.UserPref;

public class CommentTest extends SearchScreens {
    /** Opens the detail's comments page. */
    View comments() {
        ((TabLayout) activity.findViewById(R.id.detail_tabLayout)).getTabAt(1).view.performClick();
        settle(500);
        // The root view lets send find the form fields wherever they sit in the window.
        return activity.findViewById(R.id.comment_rv).getRootView();
    }

    /** Writes a comment with a rating, sends it and returns the message shown. */
    static String send(View page, String text, float rate) {
        // Clearing toasts first makes the wait below stop on this send's message, not an older
        // one.
        ShadowToast.reset();
        ((EditText) page.findViewById(R.id.comment_txt)).setText(text);
        ((RatingBar) page.findViewById(R.id.comment_rating)).setRating(rate);
        page.findViewById(R.id.comment_add).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void doctorCommentIsSentAndListedWhenThePageLoadsAgain() throws Exception {
        openSearch();
        openRow(list(search.getDoctorsTab()), 0);
        comments();
        assertEquals("(تعداد 3 رای)", text(R.id.countComment));
        assertEquals("4.7", text(R.id.textView7));
        assertEquals("نظر شما ثبت شد", send(activity.getWindow().getDecorView(), "خیلی خوب بود", 4));
        // A successful send empties the text field.
        assertEquals("", text(R.id.comment_txt));
        back();
        openRow(list(search.getDoctorsTab()), 0);
        comments();
        // One more vote of 4 moves the count from 3 to 4 and the average from 4.7 to 4.5: three
        // votes at 4.7 sum to about 14.1, plus 4 gives 18.1, over 4 about 4.5.
        assertEquals("(تعداد 4 رای)", text(R.id.countComment));
        assertEquals("4.5", text(R.id.textView7));
        assertEquals("خیلی خوب بود", text(R.id.txt_comment));
    }

    @Test
    public void hospitalCommentGoesToTheHospital() throws Exception {
        openSearch();
        tab(0);
        openRow(list(search.getHospitalsTab()), 0);
        comments();
        assertEquals("(تعداد 2 رای)", text(R.id.countComment));
        assertEquals("نظر شما ثبت شد", send(activity.getWindow().getDecorView(), "تمیز و مرتب", 5));
        back();
        openRow(list(search.getHospitalsTab()), 0);
        comments();
        assertEquals("(تعداد 3 رای)", text(R.id.countComment));
        assertEquals("تمیز و مرتب", text(R.id.txt_comment));
    }

    /**
     * The coupon detail that holds this page is opened from the coupon tab (issue 8), so the same
     * page is shown here with the coupon type, where the search screen sits.
     */
    @Test
    public void couponCommentGoesToTheCoupon() throws Exception {
        start();
        // The comments page is built directly with the coupon type and id 1 and placed in the
        // search tab's container.
        Fragment page = CommentFragment.Companion.newInstance("نظرات کاربران", "1", new ArrayList<>(), 0, "0", CommentType.COUPON);
        activity.getSearchFragment().getChildFragmentManager().beginTransaction().add(R.id.searchContainer, page).commitNow();
        assertEquals("نظر شما ثبت شد", send(page.requireView(), "کوپن به صرفه", 5));
        // The coupon's detail, read from the server with the saved token, must now contain the
        // comment's text.
        String detail = get("getCouponDetail?copon_id=1&token=" + UserPref.getInstance().getToken());
        assertTrue(detail.contains("کوپن به صرفه"));
    }

    @Test
    public void emptyCommentShowsTheServersRefusal() throws Exception {
        openSearch();
        openRow(list(search.getDoctorsTab()), 0);
        comments();
        // Empty text with zero rating is still sent; the message shown is the server's refusal.
        assertEquals("متن نظر یا امتیاز را وارد کنید", send(activity.getWindow().getDecorView(), "", 0));
    }
}
