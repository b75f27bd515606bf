/*
 * Checks the detail screens opened from the search lists, using the shared steps of SearchScreens.
 * Each test opens search, taps a row and waits until the detail layout is shown before reading its
 * title, tabs, pager pages and contact views. Each contact tap is checked by the intent it starts,
 * written as action plus address. The bookmark button is checked by its label, which changes only
 * after the server answers and still holds when the detail is opened again. One test stops the
 * server and shows that a failed toggle leaves the label as it was.
 */
package com.lannoren.medicobook.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.lannoren.medicobook.R;

import org.junit.Test;

import java.util.List;

/**
 * Takes activity, search, the signed-in start and the wait helpers from SearchScreens; every test
 * calls openSearch, which signs in and builds a new MainActivity.
 */
public class DetailTest extends SearchScreens {
    /**
     * Joins the first three tab titles with "|" so one assert checks both their order and their
     * text. It needs at least three tabs, since getTabAt returns null past the end.
     */
    String tabs() {
        TabLayout tabs = activity.findViewById(R.id.detail_tabLayout);
        return tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText();
    }

    @Test
    public void doctorDetailShowsTheDoctorItsPagesAndContacts() throws Exception {
        openSearch();
        // Row 0 of the doctors list is the doctor checked here; the same name is expected first
        // again after back.
        openRow(list(search.getDoctorsTab()), 0);
        assertEquals("دکتر علی رضایی", text(R.id.detail_title));
        assertEquals("گوارش، غدد و متابولیسم", text(R.id.detail_expertise));
        assertEquals("داخلی", text(R.id.exp));
        assertEquals("dr1@clinic.example", text(R.id.textView10));
        // The photo arrives asynchronously, so the test waits for a drawable instead of checking
        // it at once.
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.detail_img)).getDrawable() != null);
        assertEquals("بن تخفیف|نظرات کاربران|برنامه کاری", tabs());
        List<String> pages = shownTexts(activity.findViewById(R.id.detail_viewPager));
        // shownTexts gathers texts from every page of the pager, so coupon, vote count and work
        // place entries from different tabs are matched together; containsAll ignores order and
        // extra texts.
        assertTrue(pages.containsAll(List.of("ویزیت گوارش با ۳۰٪ تخفیف", "چکاپ کامل غدد", "(تعداد 3 رای)", "مطب دکتر رضایی", "بیمارستان مهر")));
        assertEquals("android.intent.action.DIAL tel:09121111111", tapFor(R.id.detail_phone));
        // The email view starts a chooser with no data, so tapFor reports the wrapped intent's
        // action and the result is CHOOSER plus SEND.
        assertEquals("android.intent.action.CHOOSER android.intent.action.SEND", tapFor(R.id.textView10));
        assertEquals("android.intent.action.VIEW http://instagram.com/_u/dr_1", tapFor(R.id.instagram));
        // The click only sends the toggle request; the label changes when the answer arrives,
        // hence the wait.
        activity.findViewById(R.id.detail_bookmark).performClick();
        waitUntil(() -> text(R.id.detail_bookmark).equals("نشان شده"));
        back();
        assertEquals("دکتر علی رضایی", first(search.getDoctorsTab()));
    }

    @Test
    public void doctorContactIconsOpenTheirLinks() throws Exception {
        // Adds a doctor with every contact field filled, then types the last name so this doctor
        // is the only match; waitCount confirms one row before row 0 is tapped.
        addDoctor("09127770001", "نیک");
        openSearch();
        type("نیک");
        waitCount(search.getDoctorsTab(), 1);
        openRow(list(search.getDoctorsTab()), 0);
        // The call, messaging handle and website views open the telephone, handle and site that
        // addDoctor sent.
        assertEquals("android.intent.action.DIAL tel:02144556677", tapFor(R.id.detail_call));
        assertEquals("android.intent.action.VIEW https://telegram.me/kaveh_tg", tapFor(R.id.telegrm));
        assertEquals("android.intent.action.VIEW https://kaveh.example", tapFor(R.id.web));
        // No WhatsApp on this device: the store is searched for it.
        assertEquals("android.intent.action.VIEW market://search?q=com.whatsapp", tapFor(R.id.whatsapp));
    }

    @Test
    public void hospitalDetailShowsServicesAndOpensContacts() throws Exception {
        openSearch();
        // tab(0) switches to the hospitals tab, whose list is then read through getHospitalsTab.
        tab(0);
        openRow(list(search.getHospitalsTab()), 0);
        assertEquals("بیمارستان آرمان", text(R.id.detail_title));
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.detail_img)).getDrawable() != null);
        assertEquals("بن تخفیف|نظرات کاربران|خدمات", tabs());
        // A hospital detail opens on position 2, its services tab.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.detail_tabLayout)).getSelectedTabPosition());
        // Reads texts from the whole detail layout rather than only the pager, so header views and
        // pages count together.
        assertTrue(shownTexts(activity.findViewById(R.id.detail_layout)).containsAll(
                List.of("اورژانس", "چکاپ عمومی بیمارستان آرمان", "(تعداد 2 رای)", "02166400001، 02166400002", "شبانه‌روزی")));
        assertEquals("android.intent.action.DIAL tel:02166400001", tapFor(R.id.detail_call));
        assertEquals("android.intent.action.VIEW https://instagram.com/center1", tapFor(R.id.instagram));
        assertEquals("android.intent.action.VIEW tg://resolve?domain=arman_hospital", tapFor(R.id.telegrm));
        assertEquals("android.intent.action.VIEW https://center1.example", tapFor(R.id.web));
        // The messaging link carries the number as abid, followed by an empty text parameter, so
        // the expected address ends with "=".
        assertEquals("android.intent.action.VIEW whatsapp://send?abid=989121110001&text=", tapFor(R.id.whatsapp));
        // Directions open a navigation address built from the hospital's latitude and longitude.
        assertEquals("android.intent.action.VIEW google.navigation:q=35.7012,51.4186", tapFor(R.id.detail_directions));
        activity.findViewById(R.id.detail_bookmark).performClick();
        waitUntil(() -> text(R.id.detail_bookmark).equals("نشان شده"));
        back();
        // The hospital's own bookmark call kept it: it is marked when its detail loads again.
        openRow(list(search.getHospitalsTab()), 0);
        assertEquals("نشان شده", text(R.id.detail_bookmark));
    }

    @Test
    public void bookmarkTappedAgainIsReversed() throws Exception {
        openSearch();
        openRow(list(search.getDoctorsTab()), 0);
        activity.findViewById(R.id.detail_bookmark).performClick();
        waitUntil(() -> text(R.id.detail_bookmark).equals("نشان شده"));
        back();
        // Reopening after back means each label read at open reflects what the server kept, not
        // the button's last text; the second toggle must return it to the unmarked label.
        openRow(list(search.getDoctorsTab()), 0);
        assertEquals("نشان شده", text(R.id.detail_bookmark));
        activity.findViewById(R.id.detail_bookmark).performClick();
        waitUntil(() -> text(R.id.detail_bookmark).equals("نشان کردن"));
        back();
        openRow(list(search.getDoctorsTab()), 0);
        assertEquals("نشان کردن", text(R.id.detail_bookmark));
    }

    @Test
    public void failedToggleLeavesTheBookmarkButton() throws Exception {
        openSearch();
        openRow(list(search.getDoctorsTab()), 0);
        // With the server stopped, the toggle request fails.
        server.stop();
        activity.findViewById(R.id.detail_bookmark).performClick();
        // There is no label change to wait for, so a fixed settle is used; after it the label must
        // still read unmarked.
        settle(3000);
        assertEquals("نشان کردن", text(R.id.detail_bookmark));
    }
}
