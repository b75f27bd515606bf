package com.lannoren.medicobook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.lannoren.medicobook.R;

import org.junit.Test;

import java.util.function.BooleanSupplier;

import app.doctor.detail.DoctorDetailFragment;
import app.hospital.detail.HospitalDetailFragment;

public class SearchTest extends SearchScreens {
    @Test
    public void openingTheTabLoadsTheFiltersAndBothLists() throws Exception {
        openSearch();
        Fragment hospitals = search.getHospitalsTab(), doctors = search.getDoctorsTab();
        assertEquals("23 مورد یافت شد", count(hospitals));
        assertEquals("16 مورد یافت شد", count(doctors));
        assertEquals("دکتر علی رضایی", first(doctors));
        assertEquals(8, ((Spinner) in(hospitals, R.id.center_type_spn)).getCount());
        assertEquals(7, ((Spinner) in(hospitals, R.id.insurances_spn)).getCount());
        assertEquals(5, ((Spinner) in(hospitals, R.id.provinces_spn)).getCount());
        assertEquals(9, ((Spinner) in(doctors, R.id.expertise_spn)).getCount());
    }

    @Test
    public void hospitalsTabSearchesFiltersAndPages() throws Exception {
        openSearch();
        tab(0);
        Fragment h = search.getHospitalsTab();
        assertEquals(20, list(h).getAdapter().getItemCount());
        assertTrue(in(h, R.id.button7).isShown());
        in(h, R.id.button7).performClick();
        waitUntil(() -> list(h).getAdapter().getItemCount() == 23);
        assertFalse(in(h, R.id.button7).isShown());
        type("آرمان");
        waitCount(h, 1);
        assertEquals("بیمارستان آرمان", first(h));
        type("");
        waitCount(h, 23);
        select(h, R.id.center_type_spn, 7);
        waitCount(h, 7);
        assertEquals("داروخانه شبانه‌روزی دکتر رازی", first(h));
    }

    /** Each hospital filter reaches its own query field; the 24-hour choice ends with type 7. */
    @Test
    public void hospitalFiltersReachTheirQueryFields() throws Exception {
        openSearch();
        tab(0);
        Fragment h = search.getHospitalsTab();
        select(search, R.id.search_sort_spn, 1);
        waitFirst(h, "بیمارستان مهر");
        select(h, R.id.center_type_spn, 7);
        select(h, R.id.center_service_spn, 1);
        waitCount(h, 4);
        select(h, R.id.center_type_spn, 2);
        waitCount(h, 3);
        select(h, R.id.center_type_spn, 1);
        waitCount(h, 6);
        select(h, R.id.center_service_spn, 2);
        waitCount(h, 4);
        select(h, R.id.center_type_spn, 0);
        select(h, R.id.insurances_spn, 2);
        waitCount(h, 11);
        // The first province is shown from the start, so a user picks another one before it.
        select(h, R.id.provinces_spn, 1);
        waitCount(h, 1);
        select(h, R.id.provinces_spn, 0);
        waitCount(h, 8);
        in(h, R.id.near_switch).performClick();
        assertFalse(in(h, R.id.provinces_spn).isEnabled());
        waitCount(h, 7);
        for (Object row : search.getHospitalsTab().getModels())
            assertTrue(Double.parseDouble(((com.lannoren.medicobook.model.GetAllDoctorsModel.Doctor) row).getDistance().split(" ")[0]) <= 10);
        in(h, R.id.delete_filters).performClick();
        waitCount(h, 18);
        assertFalse(((Switch) in(h, R.id.near_switch)).isChecked());
    }

    /** The results stay when the user leaves the tab and comes back; opening it again reloads. */
    @Test
    public void leavingTheTabKeepsItsResults() throws Exception {
        openSearch();
        tab(0);
        Fragment h = search.getHospitalsTab();
        select(h, R.id.center_type_spn, 7);
        waitCount(h, 7);
        activity.findViewById(R.id.home).performClick();
        settle(2000);
        activity.findViewById(R.id.search).performClick();
        settle(2000);
        assertEquals("7 مورد یافت شد", count(h));
        assertEquals(7, ((Spinner) in(h, R.id.center_type_spn)).getSelectedItemPosition());
        activity.findViewById(R.id.search).performClick();
        waitCount(h, 23);
    }

    @Test
    public void doctorsTabSearchesFiltersAndPages() throws Exception {
        for (int i = 1; i <= 5; i++) addDoctor("0912777000" + i, "نیک" + i);
        openSearch();
        Fragment d = search.getDoctorsTab();
        waitCount(d, 21);
        in(d, R.id.button7).performClick();
        waitUntil(() -> list(d).getAdapter().getItemCount() == 21);
        assertFalse(in(d, R.id.button7).isShown());
        type("رضایی");
        waitCount(d, 1);
        type("");
        select(search, R.id.search_sort_spn, 2);
        waitFirst(d, "دکتر مهدی رحیمی");
        select(search, R.id.search_sort_spn, 1);
        waitFirst(d, "دکتر زهرا موسوی");
        select(d, R.id.expertise_spn, 1);
        waitCount(d, 4);
        select(d, R.id.sub_expertise_spn, 1);
        waitCount(d, 2);
        select(d, R.id.insurances_spn, 4);
        waitCount(d, 1);
        // "All" groups show every doctor of the insurance again.
        select(d, R.id.expertise_spn, 0);
        waitCount(d, 9);
    }

    /** Back from a detail shows the search as it was: its filters still match its list. */
    @Test
    public void rowsOpenTheirDetailsAndBackReturns() throws Exception {
        openSearch();
        openRow(list(search.getDoctorsTab()), 0);
        assertTrue(activity.getSearchFragment().getChildFragmentManager().findFragmentById(R.id.searchContainer) instanceof DoctorDetailFragment);
        back();
        tab(0);
        Fragment h = search.getHospitalsTab();
        select(h, R.id.insurances_spn, 2);
        waitCount(h, 11);
        openRow(list(h), 0);
        assertTrue(activity.getSearchFragment().getChildFragmentManager().findFragmentById(R.id.searchContainer) instanceof HospitalDetailFragment);
        back();
        assertTrue(search.getView().isShown());
        assertEquals("11 مورد یافت شد", count(h));
        assertEquals(2, ((Spinner) in(h, R.id.insurances_spn)).getSelectedItemPosition());
        select(h, R.id.center_type_spn, 1);
        waitCount(h, 3);
    }

    /**
     * A centre type picked and a search typed just before the tab is left, while the app does not
     * keep every tab yet, are dropped without a crash; back on the tab, the field searches again.
     */
    @Test
    public void choicesLeftAtOnceAreDroppedWithoutACrash() throws Exception {
        // A crash on a worker thread ends the app as one on the main thread does.
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            start();
            activity.findViewById(R.id.search).performClick();
            search = activity.getSearchFragment().searchFragment;
            // The app's clock stands while answers come, so the tab is left within its first 3 s.
            onTime(() -> ((Spinner) in(search.getHospitalsTab(), R.id.center_type_spn)).getCount() > 0);
            settle(500);
            onTime(() -> count(search.getHospitalsTab()).length() > 0 && count(search.getDoctorsTab()).length() > 0);
            ((TabLayout) in(search, R.id.search_tabLayout)).getTabAt(0).view.performClick();
            settle(600);
            // The tab is left as soon as the pick reaches the screen, while its service list is
            // still built off the main thread, and just after a search is typed.
            Spinner types = in(search.getHospitalsTab(), R.id.center_type_spn);
            AdapterView.OnItemSelectedListener tab = types.getOnItemSelectedListener();
            boolean[] picked = {false};
            types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> p, View v, int i, long id) { tab.onItemSelected(p, v, i, id); picked[0] = true; }
                @Override public void onNothingSelected(AdapterView<?> p) { }
            });
            types.setSelection(7);
            while (!picked[0]) shadowOf(Looper.getMainLooper()).runOneTask();
            ((EditText) in(search, R.id.search_edt)).setText("آرمان");
            assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_container)).getOffscreenPageLimit());
            activity.findViewById(R.id.copon).performClick();
            settle(4000);
            assertNull(crash[0]);
            activity.findViewById(R.id.search).performClick();
            waitUntil(() -> search.getView() != null && count(search.getDoctorsTab()).length() > 0);
            tab(1);
            type("رضایی");
            waitCount(search.getDoctorsTab(), 1);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Lets the main thread run what is due, without moving the app's clock, until the condition holds. */
    static void onTime(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
