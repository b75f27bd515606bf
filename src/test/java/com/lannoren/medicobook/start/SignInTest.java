/*
 * Drives IntroActivity from the phone form through to sign-in against the server. start waits
 * until the phone fragment sits in introFrame, and send fills the role spinner, the number and the
 * terms box before tapping send. Invalid forms stop with their own toast and no request. A valid
 * send moves on to CodeFragment, where the code the server issued, read with codeFor, finishes the
 * activity and stores a token. A wrong code or a stopped server leaves the user on the current
 * screen.
 */
package com.lannoren.medicobook.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannoren.medicobook.AppTest;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.intro.IntroActivity;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.splash.CodeFragment;
import app.splash.PhoneNumberFragment;
import app.util.UserPref;
import backend.StandInServer;

/** First start: the phone screen, its terms and checks, the code screen and sign-in. */
public class SignInTest extends AppTest {
    /**
     * Every test uses this number, and codeFor looks up the issued code by it.
     */
    static final String MOBILE = "09121234567";

    /**
     * Waiting for PhoneNumberFragment makes sure its views exist before they are looked up.
     */
    IntroActivity start() {
        IntroActivity a = Robolectric.buildActivity(IntroActivity.class).setup().get();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.introFrame) instanceof PhoneNumberFragment);
        return a;
    }

    /** Fills the phone form (role index, number, terms) and taps send. */
    static void send(IntroActivity a, int role, String number, boolean terms) {
        ((Spinner) a.findViewById(R.id.appCompatSpinner)).setSelection(role);
        ((EditText) a.findViewById(R.id.edtNumber)).setText(number);
        ((CheckBox) a.findViewById(R.id.checkBox2)).setChecked(terms);
        // Index 0 of the spinner picks no role, and the form asks for one; index 1 signs in with a
        // token that has no "dr" prefix.
        a.findViewById(R.id.sendCode).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void termsLabelAndDialog() {
        IntroActivity a = start();
        CheckBox box = a.findViewById(R.id.checkBox2);
        // Tapping the label toggles the checkbox, so two taps leave it unchecked.
        a.findViewById(R.id.text41).performClick();
        assertTrue(box.isChecked());
        a.findViewById(R.id.text41).performClick();
        assertFalse(box.isChecked());

        // The terms text arrives after the dialog opens, so the test waits for it.
        a.findViewById(R.id.textView53).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView terms = dialog.findViewById(R.id.textView50);
        waitUntil(() -> terms.getText().toString().startsWith("با ثبت‌نام در مدیکوبوک"));
        dialog.findViewById(R.id.imageView92).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Offline, the terms are asked for once and the failure is shown; opened again online, they come. */
    @Test
    public void termsWhileOffline() throws Exception {
        IntroActivity a = start();
        // With the server stopped the terms request fails; waitSettled lets it finish so its error
        // toast is the latest one.
        server.stop();
        a.findViewById(R.id.textView53).performClick();
        waitSettled();
        assertEquals("خطا در دریافت قوانین و مقررات", toast());
        ShadowDialog.getLatestDialog().findViewById(R.id.imageView92).performClick();
        // A new server on the same port answers the second opening, read from a new dialog since
        // the first was closed.
        server = StandInServer.start(8765);
        a.findViewById(R.id.textView53).performClick();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.textView50);
        waitUntil(() -> terms.getText().toString().startsWith("با ثبت‌نام در مدیکوبوک"));
    }

    @Test
    public void numberChecks() {
        IntroActivity a = start();
        send(a, 1, MOBILE, false);
        assertEquals("شما باید قوانین و مقررات را رعایت کنید", toast());
        send(a, 0, MOBILE, true);
        assertEquals("لطفا یک راه ورود را انتخاب کنید", toast());
        // Ten digits fail the length rule; eleven digits starting with 1 then fail the prefix
        // rule.
        send(a, 1, "0912123456", true);
        assertEquals("موبایل باید ۱۱ رقم باشد", toast());
        send(a, 1, "19121234567", true);
        assertEquals("موبایل باید با ۰۹ شروع شود", toast());
        settle(500);
        // No code was issued for the number, so none of these sends reached the server, and the
        // progress bar is not left visible.
        assertNull(server.codeFor(MOBILE));
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void signInWithTheSentCode() {
        IntroActivity a = start();
        send(a, 1, MOBILE, true);
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.introFrame) instanceof CodeFragment);
        // settle lets the code request finish, so that codeFor returns the code that was issued.
        settle(500);
        ((EditText) a.findViewById(R.id.randCode)).setText(server.codeFor(MOBILE));
        a.findViewById(R.id.sendCodeBtn).performClick();
        // The right code finishes IntroActivity and starts MainActivity, and it stores a non-empty
        // token.
        waitUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserPref.getInstance().getToken().isEmpty());
        assertFalse(UserPref.getInstance().getToken().startsWith("dr"));
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        IntroActivity a = start();
        send(a, 2, MOBILE, true);
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.introFrame) instanceof CodeFragment);
        settle(500);
        String code = server.codeFor(MOBILE);
        ((EditText) a.findViewById(R.id.randCode)).setText(code.equals("1111") ? "2222" : "1111");
        a.findViewById(R.id.sendCodeBtn).performClick();
        waitUntil(() -> "کد وارد شده اشتباه است".equals(toast()));
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.pb).getVisibility());
        assertFalse(a.isFinishing());
        // After the rejected code the token stays empty and the activity stays open.
        assertTrue(UserPref.getInstance().getToken().isEmpty());
    }

    @Test
    public void failedCodeRequest() {
        IntroActivity a = start();
        server.stop();
        send(a, 1, MOBILE, true);
        // With the server stopped the code request fails with this toast, the progress bar is
        // hidden again, and the phone fragment remains.
        waitUntil(() -> "گد اشتباه".equals(toast()));
        assertNotEquals(View.VISIBLE, a.findViewById(R.id.pb).getVisibility());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.introFrame) instanceof PhoneNumberFragment);
    }
}
