package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.doctor.detail.DoctorDetailFragment;
import app.doctor.detail.HomeMapCallback;
import app.hospital.detail.HospitalDetailFragment;
import app.util.AppState;
import app.util.NavigationHelper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.model.DataOnMapModel;

import m.l.d.b0;
import m.l.d.e_2;
import m.l.d.r_2;

import q.m_2;
import q.r.b.b_2;
import q.r.c.h;
import q.r.c.i;

/**
 * Id 0 opens a detail screen and id 1 starts navigation; any other id throws.
 */
public final class DoctorMapLambda extends i implements b_2 {

    public final int id;

    public final Object owner;

    public final Object data;

    public DoctorMapLambda(int id, Object owner, Object data) {
        super(1);
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            } else if (((View) obj) != null) {
                e_2 activity = ((HomeMapCallback) this.owner).callback.listener.mapFragment.j();
                if (activity != null) {
                    h.a(activity, "activity!!");
                    AppState appState = AppState.instance;
                    // The route starts at AppState.defaultLocation for every marker.
                    LatLng defaultLocation = AppState.defaultLocation;
                    // The first entry is read as latitude and the second as longitude.
                    Object latitude = ((DataOnMapModel.List.Doctor) this.data).getLatLong().get(0);
                    h.a(latitude, "data.latLong[0]");
                    // parseDouble throws on null or non-numeric text, so a bad coordinate aborts
                    // the click.
                    double parseDouble = Double.parseDouble((String) latitude);
                    Object longitude = ((DataOnMapModel.List.Doctor) this.data).getLatLong().get(1);
                    h.a(longitude, "data.latLong[1]");
                    NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(parseDouble, Double.parseDouble((String) longitude)));
                    return m_2.a;
                }
                // With no activity attached, this path ends in an exception instead of returning.
                h.a();
                throw null;
            } else {
                // Reached only for a null view, and always ends in an exception.
                h.a("it");
                throw null;
            }
        } else if (((View) obj) != null) {
            Fragment parentFragment = ((HomeMapCallback) this.owner).callback.listener.mapFragment.y;
            if (parentFragment != null) {
                h.a(parentFragment, "parentFragment!!");
                r_2 fragmentManager = parentFragment.l();
                if (fragmentManager == null) {
                    throw null;
                }
                b0 transaction = new m.l.d.a(fragmentManager);
                // Type 1 opens the doctor detail; any other type opens the hospital detail with
                // the same id.
                transaction.a(R.id.mapContainer, ((DataOnMapModel.List.Doctor) this.data).getType() == 1 ? DoctorDetailFragment.newInstance(((DataOnMapModel.List.Doctor) this.data).getId()) : HospitalDetailFragment.newInstance(((DataOnMapModel.List.Doctor) this.data).getId()));
                transaction.a(((HomeMapCallback) this.owner).callback.listener.mapFragment);
                transaction.a((String) null);
                transaction.a();
                return m_2.a;
            } else {
                h.a();
                throw null;
            }
        } else {
            h.a("it");
            throw null;
        }
    }
}
