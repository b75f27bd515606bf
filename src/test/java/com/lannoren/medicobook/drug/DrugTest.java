/*
 * Walks the drug tab's main flows: the list built from the drugs passed to openDrugs, adding a
 * drug whose name is picked from the add screen's suggestion popup, and a delete that goes through
 * only on a yes. For one drug, rows() gives four texts in order: name, period text, time and
 * description.
 */
package com.lannoren.medicobook.drug;

import static org.junit.Assert.*;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.drug.DrugFragment;
import app.drug.AddDrugFragment;

/** The drug tab's three jobs: the list, adding with suggestions, deleting. */
public class DrugTest extends DrugBase {

    @Test
    public void tabListsMyDrugs() throws Exception {
        openDrugs("Aspirin");
        assertEquals(List.of("Aspirin", "هر 8 ساعت", "08:00", "about-Aspirin"), rows());
    }

    @Test
    public void addsADrugPickedFromSuggestions() throws Exception {
        openDrugs();
        AddDrugFragment s = openAdd();
        type(R.id.drug_name, "ibu");
        // The popup appears after typing, so the wait needs it showing with at least one row laid
        // out before its rows can be read or clicked.
        waitUntil(() -> s.getPopupWindow() != null && s.getPopupWindow().isShowing()
                && ((RecyclerView) s.getPopupWindow().getContentView()).getChildCount() > 0);
        PopupWindow popup = s.getPopupWindow();
        RecyclerView suggestions = (RecyclerView) popup.getContentView();
        assertEquals(List.of("ایبوپروفن", "Ibuprofen"), shownTexts(suggestions));
        suggestions.getChildAt(0).performClick();
        assertEquals("ایبوپروفن", ((TextView) s.requireView().findViewById(R.id.drug_name)).getText().toString());
        // Clicking the first row copies its first text into the name field and closes the popup.
        assertFalse(popup.isShowing());

        type(R.id.drug_period, "12");
        type(R.id.drug_time, "09:00");
        type(R.id.drug_description, "after-food");
        s.requireView().findViewById(R.id.drug_save).performClick();
        // The save must return to the drug list and show the new drug's four texts.
        waitUntil(() -> top() instanceof DrugFragment && rows().size() == 4);
        assertEquals(List.of("ایبوپروفن", "هر 12 ساعت", "09:00", "after-food"), rows());
        assertEquals("دارو ثبت شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksAndOnlyYesDeletes() throws Exception {
        openDrugs("Aspirin", "Insulin");
        // Answering no for Aspirin must keep it, so after the yes for Insulin only Aspirin
        // remains.
        delete("Aspirin", false);
        delete("Insulin", true);
        waitUntil(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("Aspirin", rows().get(0));
        assertEquals("دارو حذف شد", ShadowToast.getTextOfLatestToast());
    }
}
