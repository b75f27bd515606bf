/*
 * Checks the profile tab of MainActivity, opened through MainBase.open. profileTab taps the user
 * tab and waits until the edit form is the screen in stepContainer and shows the expected first
 * name, so the profile has been loaded. Tests store a profile with post before opening, then edit
 * it, save it and read it back with get. A doctor role instead yields a token starting with "dr"
 * and the doctor profile screen.
 */
package com.lannoren.medicobook.start;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.Spinner;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.bookmark.BookmarkFragment;
import app.coupon.EditDoctorProfileFragment;
import app.profile.edit.EditProfileFragment;

/** The profile tab: the user's own form, or the doctor's profile for a "dr" token. */
public class ProfileTest extends MainBase {

    /** Opens the profile tab and waits until the form shows the stored first name. */
    MainActivity profileTab(String first) throws Exception {
        // Role 1 signs in as a user, unless the test has already set token.
        MainActivity a = open(1);
        a.findViewById(R.id.user).performClick();
        // Waiting for the first name keeps asserts off the empty form until the profile answer has
        // filled it; an empty string waits for a profile with no first name.
        waitUntil(() -> profileScreen(a) instanceof EditProfileFragment && profileScreen(a).getView() != null
                && ((EditText) a.findViewById(R.id.profile_first)).getText().toString().equals(first));
        return a;
    }

    @Test
    public void loadsAndSavesTheProfile() throws Exception {
        // Signing in here lets the profile be stored before the tab opens; open then reuses this
        // token.
        token = signIn(MOBILE, 1);
        post("editProfile", "token=" + token + "&firstname=Sara&lastname=Rad&gender=1&edu=Nursing&email=sara@example.com");
        MainActivity a = profileTab("Sara");
        assertEquals("Nursing", ((EditText) a.findViewById(R.id.profile_education)).getText().toString());
        assertEquals("sara@example.com", ((EditText) a.findViewById(R.id.profile_email)).getText().toString());
        assertEquals(1, ((Spinner) a.findViewById(R.id.gender_spn)).getSelectedItemPosition());

        ((EditText) a.findViewById(R.id.profile_last)).setText("Ahmadi");
        a.findViewById(R.id.confirm_change).performClick();
        waitUntil(() -> "تغییرات اعمال شد".equals(ShadowToast.getTextOfLatestToast()));
        String stored = get("getProfile?token=" + token);
        // The stored JSON keeps gender as the string "1", matching spinner position 1.
        assertTrue(stored, stored.contains("\"lastname\":\"Ahmadi\"") && stored.contains("\"gender\":\"1\""));

        // Each later save, also once the form was left for the bookmarks and shown again, answers
        // once, when the server does.
        for (int i = 0; i < 2; i++) {
            // In the second round the form is left for the bookmarks and brought back with back
            // before saving.
            if (i == 1) {
                a.findViewById(R.id.profile_bookmark).performClick();
                waitUntil(() -> profileScreen(a) instanceof BookmarkFragment);
                a.onBackPressed();
                waitUntil(() -> profileScreen(a) instanceof EditProfileFragment && profileScreen(a).getView() != null);
            }
            int toasts = ShadowToast.shownToastCount();
            a.findViewById(R.id.confirm_change).performClick();
            // The answer to a save comes asynchronously, so no toast may appear right after the
            // click.
            assertEquals(toasts, ShadowToast.shownToastCount());
            waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            // The extra settle checks that no second toast follows, so one save yields exactly one
            // answer.
            settle(500);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("تغییرات اعمال شد", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void namesAreRequired() throws Exception {
        MainActivity a = profileTab("");
        ((EditText) a.findViewById(R.id.profile_last)).setText("Rad");
        a.findViewById(R.id.confirm_change).performClick();
        // The name check runs before any request, so its toast is already there right after the
        // click.
        assertEquals("لطفا نام و نام خانوادگی خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        settle(500);
        // The stored last name is still empty, so the rejected form was never sent.
        assertTrue(get("getProfile?token=" + token).contains("\"lastname\":\"\""));
    }

    @Test
    public void doctorTokenHoldsTheDoctorProfile() throws Exception {
        // Role 2 signs in as a doctor.
        MainActivity a = open(2);
        assertTrue(token.startsWith("dr"));
        a.findViewById(R.id.user).performClick();
        waitUntil(() -> profileScreen(a) instanceof EditDoctorProfileFragment && a.findViewById(R.id.dr_vp).isShown());
    }
}
