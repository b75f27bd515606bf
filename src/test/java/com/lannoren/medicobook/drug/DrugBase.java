package com.lannoren.medicobook.drug;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.start.MainBase;
import com.lannoren.medicobook.ui.main.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import app.drug.DrugFragment;
import app.drug.AddDrugFragment;

/** Opens the drug tab of a signed-in user and reaches its screens. */
abstract class DrugBase extends MainBase {
    MainActivity a;

    /** Stores the named drugs (period 8, from 08:00) through the stand-in, then opens the drug tab. */
    void openDrugs(String... names) throws IOException {
        token = signIn("09127777777", 1);
        for (String n : names) post("addDrug", "token=" + token + "&name=" + n + "&description=about-" + n + "&period=8&time_start=08:00");
        a = open(1);
        a.findViewById(R.id.drug).performClick();
        waitUntil(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == names.length && add().isShown());
    }

    /** The screen on top in the drug tab. */
    Fragment top() {
        return a.getDrugFragment().getChildFragmentManager().findFragmentById(R.id.drugContainer);
    }

    DrugFragment drugs() {
        return (DrugFragment) a.getDrugFragment().getChildFragmentManager().getFragments().get(0);
    }

    RecyclerView list() {
        return drugs().requireView().findViewById(R.id.drug_rv);
    }

    View add() {
        return drugs().requireView().findViewById(R.id.drug_add);
    }

    /** The texts of the list as shown. */
    List<String> rows() {
        return shownTexts(list());
    }

    /** Taps "add" and waits for the add-drug screen. */
    AddDrugFragment openAdd() {
        add().performClick();
        waitUntil(() -> top() instanceof AddDrugFragment && top().getView() != null && top().requireView().isShown());
        return (AddDrugFragment) top();
    }

    /** Types into a field of the add-drug screen. */
    void type(int id, String text) {
        ((TextView) top().requireView().findViewById(id)).setText(text);
    }

    /** Taps the delete icon of the row that shows the name and answers its dialog. */
    void delete(String name, boolean yes) {
        RecyclerView l = list();
        for (int i = 0; i < l.getChildCount(); i++)
            if (shownTexts(l.getChildAt(i)).contains(name)) l.getChildAt(i).findViewById(R.id.drug_delete).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.getButton(yes ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
    }
}
