/*
 * Opens drawer items from the home tab and checks that the right screen comes up over the map,
 * plus the guide's expanding answers and what log out clears. choose() taps the menu, runs frames
 * so the drawer slides open, then taps the item; shownOverMap() returns a screen only once it has
 * a view and the map is hidden beneath it.
 */
package com.lannoren.medicobook.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.intro.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bookmark.BookmarkFragment;
import app.coupon.EditDoctorProfileFragment;
import app.coupon3.BoughtCouponFragment;
import app.doctor.detail.GuideFragment;
import app.profile.edit.EditProfileFragment;
import app.splash.PhoneNumberFragment;
import app.util.UserPref;

/** The drawer's items; the screens they open belong to other issues, so only their opening is checked. */
public class MapHomeDrawerTest extends MapHomeBase {

    /**
     * The frames between the two taps play the drawer's opening animation, so the item is tapped
     * once the drawer is open.
     */
    void choose(int item) {
        tap(R.id.menu_click);
        frames(500);
        tap(item);
    }

    @Test
    public void guideQuestionsOpenAndCloseTheirAnswers() throws Exception {
        openHome("09125550001", 1);
        choose(R.id.guide_btn);
        waitUntil(() -> shownOverMap() instanceof GuideFragment);
        RecyclerView rows = shownOverMap().requireView().findViewById(R.id.rv);
        settle(300);
        // The guide lists seven questions; each answer starts hidden and each click on its
        // question toggles it.
        assertEquals(7, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertFalse(row.findViewById(R.id.faq_answer).isShown());
        row.findViewById(R.id.faq_question).performClick();
        assertTrue(row.findViewById(R.id.faq_answer).isShown());
        row.findViewById(R.id.faq_question).performClick();
        assertFalse(row.findViewById(R.id.faq_answer).isShown());
    }

    @Test
    public void logOutClearsWhatIsStoredAndGoesToSignIn() throws Exception {
        openHome("09125550001", 1);
        choose(R.id.exit_btn);
        // Log out must empty the stored preferences, finish this activity and start IntroActivity,
        // which then shows the phone number screen.
        assertEquals(0, UserPref.getInstance().preferences.getAll().size());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
        waitUntil(() -> intro.getSupportFragmentManager().findFragmentById(R.id.introFrame) instanceof PhoneNumberFragment);
    }

    @Test
    public void profileItemOpensTheEditorOfTheSignedInRole() throws Exception {
        openHome("09125550001", 1);
        choose(R.id.edt_profile_btn);
        waitUntil(() -> shownOverMap() instanceof EditProfileFragment);

        // A second openHome builds a new activity signed in with role 2, whose profile item opens
        // the doctor profile editor instead of the user one.
        openHome("09125550002", 2);
        choose(R.id.edt_profile_btn);
        waitUntil(() -> shownOverMap() instanceof EditDoctorProfileFragment);
    }

    @Test
    public void couponsAndBookmarksOpen() throws Exception {
        openHome("09125550001", 1);
        choose(R.id.coupon_btn);
        waitUntil(() -> shownOverMap() instanceof BoughtCouponFragment);
        // Back from my coupons must bring the map back before the next item is chosen.
        activity.onBackPressed();
        settle(300);
        assertTrue(map.isVisible());
        choose(R.id.bookmarks_btn);
        waitUntil(() -> shownOverMap() instanceof BookmarkFragment);
    }
}
