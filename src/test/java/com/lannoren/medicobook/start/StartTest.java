/*
 * Robolectric tests of start-up with a stored sign-in, where the main activity checks the app
 * version against the local test server before it shows the tabs. serverVersion writes new version
 * numbers into a temporary copy of the seed and restarts the server, so it has to run before
 * main() builds the activity. updateDialog waits for the newest dialog and checks its message. The
 * tests then press its buttons and check what follows, including that a stopped server still lets
 * the tabs appear with no dialog.
 */
package com.lannoren.medicobook.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.intro.IntroActivity;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.StandInServer;

/** Start with a stored token: straight to the tabs, through the version check and its dialog. */
public class StartTest extends MainBase {

    /** Restarts the stand-in with seed.json's current and minimum versions set (the app sends 1). */
    void serverVersion(int latest, int minimum) throws Exception {
        // The replace matches only this exact text, spacing included. If seed.json words it
        // otherwise, the copy keeps 1 and 1 and no update dialog appears. For (2, 1) the text
        // becomes "latest": 2, "minimum": 1.
        String seed = Files.readString(Path.of("stubs/server/seed.json"), StandardCharsets.UTF_8)
                .replace("\"latest\": 1, \"minimum\": 1", "\"latest\": " + latest + ", \"minimum\": " + minimum);
        // Writing to a temporary file leaves the shared seed.json unchanged for the other tests.
        Path file = Files.createTempFile("seed", ".json");
        Files.writeString(file, seed, StandardCharsets.UTF_8);
        // The old server is stopped first because the new one binds the same port, 8765.
        server.stop();
        server = StandInServer.start(8765, file);
    }

    MainActivity main() throws Exception {
        // Signing in before the build stores the token that the activity starts with.
        signIn(MOBILE, 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    AlertDialog updateDialog() {
        // The dialog comes only after the version reply arrives, so it is polled for rather than
        // read at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Checking the message makes sure the latest dialog is the update prompt and not some
        // other dialog.
        assertEquals("نسخهٔ تازهٔ مدیکوبوک آماده است.", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    @Test
    public void storedTokenOpensTheTabs() throws Exception {
        signIn(MOBILE, 1);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // With a token stored, the intro screen finishes at once, and the next activity it starts
        // is the main one.
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity a = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tabs are hidden right after setup and appear only once the check is done. With the
        // seed at 1 and 1, no dialog follows.
        assertFalse(tabsShown(a));
        waitUntil(() -> tabsShown(a));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void laterClosesTheUpdateDialog() throws Exception {
        // Latest 2 is above the app's 1 but minimum 1 is not, so the update is optional and the
        // negative button only closes the dialog.
        serverVersion(2, 1);
        MainActivity a = main();
        AlertDialog d = updateDialog();
        View later = d.getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("بعدا", ((TextView) later).getText().toString());
        later.performClick();
        assertFalse(d.isShowing());
        waitUntil(() -> tabsShown(a));
    }

    @Test
    public void quitEndsOnAForcedUpdate() throws Exception {
        // Minimum 2 is above the app's 1, so the update is forced and the negative button quits,
        // finishing the activity.
        serverVersion(2, 2);
        MainActivity a = main();
        View quit = updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("خروج", ((TextView) quit).getText().toString());
        quit.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateOpensTheStoreOrSaysToInstallIt() throws Exception {
        serverVersion(2, 1);
        MainActivity a = main();
        View update = updateDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        // With no activity able to open the store link, the first click only shows a toast and
        // starts nothing.
        update.performClick();
        assertEquals("ابتدا اپلیکیشن بازار را نصب کنید", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + a.getPackageName()))
                .setPackage("com.farsitel.bazaar");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.farsitel.bazaar";
        info.activityInfo.name = "com.farsitel.bazaar.Main";
        // Registering a match for the store intent makes it resolvable, so the second click starts
        // it with the same package and details link.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(store, info);
        update.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", opened.getPackage());
        assertEquals(store.getData(), opened.getData());
    }

    @Test
    public void failedVersionCheckStillShowsTheTabs() throws Exception {
        signIn(MOBILE, 1);
        // Stopping the server after sign-in makes the version check fail, which must neither block
        // the tabs nor raise a dialog.
        server.stop();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> tabsShown(a));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
