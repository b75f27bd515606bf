package com.lannoren.medicobook;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lannoren.medicobook.ui.intro.IntroActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import app.splash.PhoneNumberFragment;

/**
 * Starts the app the way the launcher does and shows its first screen: the README's start
 * command runs this test, which prints the texts on screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {
    @Test
    public void cleanStartShowsPhoneSignIn() throws Exception {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.introFrame) instanceof PhoneNumberFragment);
        settle(1000);

        View root = activity.getWindow().getDecorView();
        List<String> texts = shownTexts(root);
        File png = screenshot(activity, "start");
        System.out.println("On screen: " + String.join(" | ", texts));
        System.out.println("Screenshot: " + png.getPath());

        assertTrue(activity.findViewById(R.id.sendCode).isShown());
        assertTrue(activity.findViewById(R.id.edtNumber).isShown());
    }
}
