package com.lannoren.medicobook.start;

import androidx.fragment.app.Fragment;

import com.lannoren.medicobook.AppTest;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;
import com.lannoren.medicobook.view.CustomViewPager;

import org.robolectric.Robolectric;

import java.io.IOException;

/** Opens MainActivity for a signed-in user and waits for its tabs. */
public abstract class MainBase extends AppTest {
    static final String MOBILE = "09121234567";
    protected String token;

    /** Signs in (unless a test already did) and opens the tabs. */
    protected MainActivity open(int role) throws IOException {
        if (token == null) token = signIn(MOBILE, role);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settled: the pager keeps all five pages 3 s after it is set up.
        waitUntil(() -> tabsShown(a) && pager(a).getAdapter() != null && pager(a).getOffscreenPageLimit() == 5);
        return a;
    }

    static boolean tabsShown(MainActivity a) {
        return a.findViewById(R.id.linearLayout).isShown() && pager(a).isShown() && !a.findViewById(R.id.imageView82).isShown();
    }

    static CustomViewPager pager(MainActivity a) {
        return a.findViewById(R.id.main_container);
    }

    /** The screen shown in the profile tab. */
    static Fragment profileScreen(MainActivity a) {
        return a.getUserFragment().getChildFragmentManager().findFragmentById(R.id.stepContainer);
    }
}
