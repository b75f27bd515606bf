/*
 * Checks the rules behind marker reloads on the home map: how far a pan and how close the zoom
 * must be before a new query goes out, the zoom buttons' limits, one category card at a time, a
 * hospital marker opening its hospital, and recovery after a failed query. A reload is detected by
 * comparing newestId() before and after a move.
 */
package com.lannoren.medicobook.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.lannoren.medicobook.R;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

import org.junit.Test;

import java.util.List;

import app.hospital.detail.HospitalDetailFragment;
import backend.StandInServer;

/** The rules the map's jobs rest on: when markers reload, the category cards, a failed query. */
public class MapHomeRulesTest extends MapHomeBase {

    @Test
    public void reloadNeedsAMoveOfAHundredthAndZoomTenOrMore() throws Exception {
        openHome("09125550001", 1);
        markersAfter(() -> tap(R.id.drugstore_card));
        long shown = newestId();
        // The pan to 35.705 must not reload; the next pan, 0.012 further in latitude, is over a
        // hundredth and must.
        pan(35.705, 51.395);
        settle(1000);
        assertEquals(shown, newestId());
        markersAfter(() -> pan(35.717, 51.395));

        tap(R.id.textView44);
        tap(R.id.textView44);
        // Two taps out give zoom 9, below ten, so the long pan to Karaj sends nothing until one
        // tap in reaches 10 and the query returns only the Karaj drugstore.
        assertEquals(9.0, mapboxMap.getCameraPosition().zoom, 1e-9);
        shown = newestId();
        pan(35.835, 50.99);
        settle(1000);
        assertEquals(shown, newestId());
        List<Symbol> karaj = markersAfter(() -> tap(R.id.textView43));
        assertEquals(List.of("داروخانه کرج"), names(karaj));

        for (int i = 0; i < 8; i++) tap(R.id.textView43);
        // Repeated taps must leave the zoom at 18 going in and 2 going out.
        assertEquals(18.0, mapboxMap.getCameraPosition().zoom, 1e-9);
        for (int i = 0; i < 12; i++) tap(R.id.textView44);
        assertEquals(2.0, mapboxMap.getCameraPosition().zoom, 1e-9);
    }

    @Test
    public void oneCategoryAtATimeAndASecondTapClearsIt() throws Exception {
        openHome("09125550001", 1);
        markersAfter(() -> tap(R.id.doctor_card));
        List<Symbol> hospitals = markersAfter(() -> tap(R.id.hospital_card));
        // Tapping the hospital card clears the doctor card's tag and fills the spinner with
        // hospital groups instead.
        assertEquals(false, view(R.id.doctor_card).getTag());
        assertEquals(true, view(R.id.hospital_card).getTag());
        assertEquals(map.getHospitalGroups().size(), ((Spinner) view(R.id.map_filter_spn)).getCount());
        hospitals.forEach(s -> assertEquals("HOSPITAL_ICON_ID", s.getIconImage()));

        // A second tap on the active card clears its tag, hides the spinner and removes every
        // marker.
        tap(R.id.hospital_card);
        settle(1000);
        assertEquals(false, view(R.id.hospital_card).getTag());
        assertFalse(view(R.id.map_filter_spn).isShown());
        assertTrue(markers().isEmpty());

        List<Symbol> drugstores = markersAfter(() -> tap(R.id.drugstore_card));
        // Drugstores have no group spinner.
        assertFalse(view(R.id.map_filter_spn).isShown());
        drugstores.forEach(s -> assertEquals("DRUGSTORE_ICON_ID", s.getIconImage()));
    }

    @Test
    public void hospitalMarkerOpensTheHospital() throws Exception {
        openHome("09125550001", 1);
        Symbol hospital = markersAfter(() -> tap(R.id.hospital_card)).get(0);
        String name = hospital.getData().getAsJsonObject().get("name").getAsString();
        map.symbolManager.performClick(hospital);
        tap(R.id.detail_card);
        waitUntil(() -> shownOverMap() instanceof HospitalDetailFragment && shownTexts(shownOverMap().requireView()).contains(name));
    }

    @Test
    public void aFailedQueryShowsNothingAndTheNextMoveQueriesAgain() throws Exception {
        openHome("09125550001", 1);
        settle(4000);   // the other tabs have loaded (their own failed requests are their issues' concern)
        server.stop();
        tap(R.id.drugstore_card);
        settle(2000);
        // The card stays selected though its query failed, and no markers are drawn.
        assertEquals(true, view(R.id.drugstore_card).getTag());
        assertTrue(markers().isEmpty());

        // A restarted server on the same port answers the next pan's query, so markers come back
        // without tapping the card again.
        server = StandInServer.start(8765);
        assertFalse(markersAfter(() -> pan(35.715, 51.39)).isEmpty());
    }
}
