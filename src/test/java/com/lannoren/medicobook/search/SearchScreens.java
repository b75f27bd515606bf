package com.lannoren.medicobook.search;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lannoren.medicobook.AppTest;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.robolectric.Robolectric;

import app.hospital.detail.SearchFragment;

/** The search tab as a signed-in user reaches it, and the taps its tests share. */
abstract class SearchScreens extends AppTest {
    MainActivity activity;
    SearchFragment search;

    /** Starts the app signed in as a user. */
    void start() throws Exception {
        signIn("09125550001", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.getSearchFragment().getView() != null);
    }

    /** Opens the search tab and waits until both lists are shown. */
    void openSearch() throws Exception {
        start();
        activity.findViewById(R.id.search).performClick();
        search = activity.getSearchFragment().searchFragment;
        waitUntil(() -> count(search.getHospitalsTab()).length() > 0 && count(search.getDoctorsTab()).length() > 0);
        settle(1500);
    }

    /** A doctor who signs up and fills in every contact field (expertise 17, no work place). */
    String addDoctor(String mobile, String lastname) throws Exception {
        String token = signIn(mobile, 2);
        return post("editDoctorProfile", "token=" + token + "&firstname=کاوه&lastname=" + lastname + "&gender=0&telephone=02144556677"
                + "&email=kaveh@clinic.example&instagram=dr_kaveh&telegram=kaveh_tg&whatsapp=989121234567"
                + "&website=https://kaveh.example&expertise_id=17&nezam=1&description=");
    }

    static <T extends View> T in(Fragment f, int id) { return f.requireView().findViewById(id); }

    static String count(Fragment tab) { return ((TextView) in(tab, R.id.search_count)).getText().toString(); }

    static void waitCount(Fragment tab, int n) {
        try {
            waitUntil(() -> count(tab).equals(n + " مورد یافت شد"));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + n + ", shown: " + count(tab));
        }
    }

    RecyclerView list(Fragment tab) { return in(tab, tab == search.getHospitalsTab() ? R.id.hospital_rv : R.id.doctor_rv); }

    /** The name on the list's first row. */
    String first(Fragment tab) { return ((TextView) list(tab).getChildAt(0).findViewById(R.id.title)).getText().toString(); }

    /** Waits until the list's first row shows this name. */
    void waitFirst(Fragment tab, String name) {
        try {
            waitUntil(() -> first(tab).equals(name));
        } catch (AssertionError e) {
            throw new AssertionError("expected " + name + " first, shown: " + first(tab));
        }
    }

    void tab(int position) {
        ((TabLayout) in(search, R.id.search_tabLayout)).getTabAt(position).view.performClick();
        settle(1500);
    }

    void type(String text) {
        ((EditText) in(search, R.id.search_edt)).setText(text);
        settle(1500);
    }

    static void select(Fragment f, int spinner, int position) {
        ((Spinner) in(f, spinner)).setSelection(position);
        settle(1000);
    }

    /** Taps a row and waits for the detail it opens to show its data. */
    void openRow(RecyclerView rows, int position) {
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil(() -> activity.findViewById(R.id.detail_layout) != null && activity.findViewById(R.id.detail_layout).isShown());
    }

    String text(int id) { return ((TextView) activity.findViewById(id)).getText().toString(); }

    void back() {
        activity.findViewById(R.id.detail_back).performClick();
        settle(1500);
    }

    /** Taps a view and returns the address of the intent it starts. */
    String tapFor(int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
    }
}
