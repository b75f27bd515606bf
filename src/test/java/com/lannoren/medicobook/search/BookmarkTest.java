/*
 * Checks bookmarks reached from the profile tab: rows open their doctor or hospital details, Back
 * returns to the list and the list's back button to the profile editor, and a doctor unmarked in
 * its detail leaves the list. openBookmarks marks one hospital and one doctor on the server before
 * the activity starts, so the pages load that state.
 */
package com.lannoren.medicobook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bookmark.BookmarkFragment;
import app.doctor.detail.DoctorDetailFragment;
import app.hospital.detail.HospitalDetailFragment;
import app.profile.edit.EditProfileFragment;

/**
 * Every screen here is read through profile(), the fragment in the profile tab's step container.
 */
public class BookmarkTest extends SearchScreens {
    /** What the profile tab shows. */
    Fragment profile() { return activity.getUserFragment().getChildFragmentManager().findFragmentById(R.id.stepContainer); }

    /** A plain user with a bookmarked hospital and doctor opens bookmarks from the profile tab. */
    void openBookmarks() throws Exception {
        String token = signIn("09125550002", 1);
        // Both bookmarks are set on the server before MainActivity is built.
        post("toggleHospitalBookMark", "token=" + token + "&id=2");
        post("toggleDoctorBookMark", "token=" + token + "&id=3");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the tabs that load at start time room to finish before the profile tab is opened.
        settle(3500);
        activity.findViewById(R.id.user).performClick();
        waitUntil(() -> profile() instanceof EditProfileFragment);
        in(profile(), R.id.profile_bookmark).performClick();
        waitUntil(() -> profile() instanceof BookmarkFragment && ((ViewPager) in(profile(), R.id.bookmarkVp)).getAdapter() != null);
        settle(1000);
    }

    /** The rows of the bookmarks page (0 hospitals, 1 doctors). */
    RecyclerView page(int position) {
        // The pager's adapter hands back the page fragment for the position, and its row list is
        // looked up inside that fragment.
        return in(((FragmentPagerAdapter) ((ViewPager) in(profile(), R.id.bookmarkVp)).getAdapter()).getItem(position), R.id.bookmarkRv);
    }

    @Test
    public void bookmarksFromTheProfileOpenTheirDetailsAndBackReturns() throws Exception {
        openBookmarks();
        // The bookmarks pager opens on the doctors page, position 1.
        assertEquals(1, ((ViewPager) in(profile(), R.id.bookmarkVp)).getCurrentItem());
        openRow(page(1), 0);
        assertTrue(profile() instanceof DoctorDetailFragment);
        assertEquals("دکتر حسین کریمی", text(R.id.detail_title));
        back();
        ((TabLayout) in(profile(), R.id.bookMarkTabLayout)).getTabAt(0).view.performClick();
        settle(500);
        openRow(page(0), 0);
        assertTrue(profile() instanceof HospitalDetailFragment);
        assertEquals("بیمارستان مهر", text(R.id.detail_title));
        back();
        assertTrue(profile() instanceof BookmarkFragment);
        in(profile(), R.id.bookmark_back).performClick();
        settle(500);
        assertTrue(profile() instanceof EditProfileFragment);
    }

    @Test
    public void doctorUnmarkedInItsDetailLeavesTheList() throws Exception {
        openBookmarks();
        openRow(page(1), 0);
        activity.findViewById(R.id.detail_bookmark).performClick();
        // Waiting for the button's text to change means the unmark has come back before Back is
        // pressed.
        waitUntil(() -> text(R.id.detail_bookmark).equals("نشان کردن"));
        back();
        // Back on the list, the doctors page is empty while the hospital is still there.
        assertEquals(0, page(1).getAdapter().getItemCount());
        assertEquals(1, page(0).getAdapter().getItemCount());
    }
}
