package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.hospital.detail.HospitalDetailListener;
import app.util.AppState;
import app.util.NavigationHelper;

import b.g.a.c.w.u_2;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.lannoren.medicobook.model.HospitalDetailModel;

import m.l.d.e_2;

import q.m_2;
import q.r.b.b_2;
import q.r.c.h;
import q.r.c.i;

/**
 * Ids differ from DoctorContactLambda: here 1 to 4 are links, and 5 navigates.
 */
public final class HospitalContactLambda extends i implements b_2 {

    public final int id;

    public final Object owner;

    public final Object data;

    public HospitalContactLambda(int id, Object owner, Object data) {
        super(1);
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.id;
        if (i == 0) {
            if (((View) obj) != null) {
                Intent intent = new Intent("android.intent.action.DIAL");
                // After concatenation, a null telephone becomes the literal text "null".
                intent.setData(Uri.parse("tel:" + ((HospitalDetailModel) this.data).getData().getTelephone()));
                ((HospitalDetailListener) this.owner).fragment.a(intent);
                return m_2.a;
            }
            // The view is only null-checked; a null view always ends in an exception.
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 1) {
            if (((View) obj) != null) {
                // Links use the same helper as the doctor screen, with one field per id.
                u_2.a(((HospitalDetailListener) this.owner).fragment, ((HospitalDetailModel) this.data).getData().getInstagram());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 2) {
            if (((View) obj) != null) {
                u_2.a(((HospitalDetailListener) this.owner).fragment, ((HospitalDetailModel) this.data).getData().getTelegram());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 3) {
            if (((View) obj) != null) {
                u_2.a(((HospitalDetailListener) this.owner).fragment, ((HospitalDetailModel) this.data).getData().getWebsite());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 4) {
            if (((View) obj) != null) {
                u_2.a(((HospitalDetailListener) this.owner).fragment, ((HospitalDetailModel) this.data).getData().getWhatsapp());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 5) {
            if (((View) obj) != null) {
                e_2 activity = ((HospitalDetailListener) this.owner).fragment.j();
                // Navigation needs an attached activity; without one the click ends in an
                // exception.
                if (activity != null) {
                    h.a(activity, "activity!!");
                    AppState appState = AppState.instance;
                    // The route always starts from AppState.defaultLocation.
                    LatLng defaultLocation = AppState.defaultLocation;
                    // Coordinates are stored as text; parseDouble throws on null or non-numeric
                    // values.
                    double parseDouble = Double.parseDouble(((HospitalDetailModel) this.data).getData().getLat());
                    NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(parseDouble, Double.parseDouble(((HospitalDetailModel) this.data).getData().getLong())));
                    return m_2.a;
                }
                h.a();
                throw null;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else {
            // Ids above 5 or below 0 throw.
            throw null;
        }
    }
}
