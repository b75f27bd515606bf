/*
 * Checks the edges of the drug tab: the add screen refusing a form with no name, a save that fails
 * because the server is stopped, and two deletes in a row. Each test drives the add or delete flow
 * from openDrugs, then asserts on toasts, the list rows and which fragment top() returns.
 */
package com.lannoren.medicobook.drug;

import static org.junit.Assert.*;

import com.lannoren.medicobook.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.drug.AddDrugFragment;

/** What the drug jobs rest on: the add screen's own check, a failed save, repeated deletes. */
public class DrugChecksTest extends DrugBase {

    @Test
    public void emptyNameIsAskedForAndNotSent() throws Exception {
        openDrugs();
        AddDrugFragment s = openAdd();
        // Only the period is filled, so the missing name is the only reason the save can be
        // refused.
        type(R.id.drug_period, "8");
        s.requireView().findViewById(R.id.drug_save).performClick();
        settle(1000);
        assertEquals("لطفا نام دارو و فاصله مصرف را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertSame(s, top());
    }

    @Test
    public void failedSaveKeepsTheAddScreen() throws Exception {
        openDrugs();
        AddDrugFragment s = openAdd();
        type(R.id.drug_name, "Aspirin");
        type(R.id.drug_period, "8");
        // With the server stopped the save cannot succeed, and the add screen must stay on top and
        // visible with no toast at all.
        server.stop();
        s.requireView().findViewById(R.id.drug_save).performClick();
        settle(2000);
        assertSame(s, top());
        assertTrue(s.requireView().isShown());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void eachDeleteShowsOneMessageAndReloads() throws Exception {
        openDrugs("Aspirin", "Insulin", "Losartan");
        delete("Aspirin", true);
        waitUntil(() -> list().getAdapter().getItemCount() == 2);
        delete("Insulin", true);
        waitUntil(() -> list().getAdapter().getItemCount() == 1);
        settle(1000);
        // After two deletes only Losartan's four texts remain, and exactly one toast was shown per
        // delete.
        assertEquals(List.of("Losartan", "هر 8 ساعت", "08:00", "about-Losartan"), rows());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
