/*
 * Robolectric tests of the main activity's five bottom icons, which switch a pager whose pages
 * include drugs at 0, home at 2 and the profile at 3. Icon clicks set the pager's current item and
 * swap the icons' drawables or colour filter. Inside the profile page, nested screens are popped
 * by choosing the tab again or by Back, and Back then moves to home before it finishes the
 * activity. Data is posted to the server before open() builds the activity, and the last test
 * swaps the default uncaught-exception handler to catch a crash on a worker thread.
 */
package com.lannoren.medicobook.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bookmark.BookmarkFragment;
import app.coupon3.BoughtCouponFragment;
import app.profile.edit.EditProfileFragment;

/** The five tabs: switching by the bottom icons, reselecting, Back, and each tab's first screen. */
public class TabsTest extends MainBase {

    static void assertIcon(MainActivity a, int id, int drawable) {
        // Robolectric's drawable shadow records the resource id a drawable was loaded from, so
        // this check holds only for icons set from a resource.
        assertEquals(drawable, shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void iconsSwitchReselectPopsAndBackLeads() throws Exception {
        // open(1) starts on page 2, the home page.
        MainActivity a = open(1);
        assertEquals(2, pager(a).getCurrentItem());
        a.findViewById(R.id.drug).performClick();
        assertEquals(0, pager(a).getCurrentItem());
        // The chosen icon takes its _selected drawable and home goes back to its plain one.
        assertIcon(a, R.id.drug, R.drawable.drug_selected);
        assertIcon(a, R.id.home, R.drawable.home);

        a.findViewById(R.id.user).performClick();
        assertEquals(3, pager(a).getCurrentItem());
        // Leaving the drug tab restores the pill drawable, not drug. The user icon is marked by a
        // colour filter instead of a drawable swap.
        assertIcon(a, R.id.drug, R.drawable.pill);
        assertNotNull(((ImageView) a.findViewById(R.id.user)).getColorFilter());

        // The profile's bookmarks and bought coupons open in the tab; choosing the tab again, or
        // Back, pops them.
        waitUntil(() -> profileScreen(a) instanceof EditProfileFragment && profileScreen(a).getView() != null);
        // On pass 0 the bookmarks open and choosing the user icon again pops them. On pass 1 the
        // bought coupons open and Back pops them. Each pass must end on the edit-profile screen,
        // still on page 3.
        for (int i = 0; i < 2; i++) {
            a.findViewById(i == 0 ? R.id.profile_bookmark : R.id.profile_coupon).performClick();
            Class<?> opened = i == 0 ? BookmarkFragment.class : BoughtCouponFragment.class;
            waitUntil(() -> opened.isInstance(profileScreen(a)));
            if (i == 0) a.findViewById(R.id.user).performClick();
            else a.onBackPressed();
            waitUntil(() -> profileScreen(a) instanceof EditProfileFragment);
            assertEquals(3, pager(a).getCurrentItem());
        }
        // Back at the profile's first screen goes to home, page 2, and clears the user icon's
        // filter instead of leaving.
        a.onBackPressed();
        assertEquals(2, pager(a).getCurrentItem());
        assertIcon(a, R.id.home, R.drawable.home_selected);
        assertNull(((ImageView) a.findViewById(R.id.user)).getColorFilter());
        assertFalse(a.isFinishing());
        // A second Back on home finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachTabShowsItsFirstScreenWithData() throws Exception {
        // The token that signIn returns is kept in the field for the post calls below.
        token = signIn(MOBILE, 1);
        // The first name Sara is what the profile tab is later expected to show.
        post("editProfile", "token=" + token + "&firstname=Sara&lastname=Rad&gender=1&email=&edu=");
        // One drug is added before the activity opens, so the first load lists exactly one item.
        post("addDrug", "token=" + token + "&name=Aspirin&description=&period=8&time_start=08:00");
        MainActivity a = open(1);

        a.findViewById(R.id.drug).performClick();
        RecyclerView drugs = a.getDrugFragment().requireView().findViewById(R.id.drug_rv);
        // The list fills after an asynchronous load, so the adapter is polled until it exists and
        // holds one row.
        waitUntil(() -> drugs.getAdapter() != null && drugs.getAdapter().getItemCount() == 1);

        a.findViewById(R.id.search).performClick();
        View results = a.getSearchFragment().requireView().findViewById(R.id.search_viewPager);
        waitUntil(results::isShown);

        a.findViewById(R.id.copon).performClick();
        View coupons = a.getTicketFragment().requireView().findViewById(R.id.coupon_lyout);
        waitUntil(coupons::isShown);

        a.findViewById(R.id.user).performClick();
        waitUntil(() -> shownTexts(a.getUserFragment().requireView()).contains("Sara"));

        a.findViewById(R.id.home).performClick();
        assertTrue(a.getMapFragment().requireView().findViewById(R.id.mapContainer).isShown());

        // The drug tab loads again each time it is shown.
        post("addDrug", "token=" + token + "&name=Ibuprofen&description=&period=12&time_start=09:00");
        // The second drug is posted after the first load, so a count of 2 proves the tab reloads
        // when it is shown again.
        a.findViewById(R.id.drug).performClick();
        waitUntil(() -> drugs.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTabChosenBeforeAllPagesAreKeptDoesNotCrash() throws Exception {
        // A crash on a worker thread ends the app as one on the main thread does.
        Throwable[] crash = {null};
        // The earlier handler is kept so that finally can restore it for the tests that follow.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The one-slot array lets the lambda record the throwable, so the assert below reports the
        // crash instead of letting it pass unseen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            token = signIn(MOBILE, 1);
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The coupon tab, chosen as soon as the tabs show, drops the search page's view
            // while its provinces still load.
            waitUntil(() -> tabsShown(a) && pager(a).getAdapter() != null);
            a.findViewById(R.id.copon).performClick();
            // settle(4000) lets pending work run, so the provinces' reply can reach the search
            // page after its view is gone and before crash is checked.
            settle(4000);
            assertNull(crash[0]);
            // The coupon page must still be on screen after the wait.
            assertTrue(a.getTicketFragment().requireView().findViewById(R.id.coupon_lyout).isShown());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
