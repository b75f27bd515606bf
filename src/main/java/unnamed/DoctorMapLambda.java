/*
 * Click handler used from the map screen for a doctor or hospital place. Id 0 opens that place's
 * detail page over the map, id 1 starts navigation to it, and any other id throws
 * NullPointerException. Both paths read the place from data and reach Android through the
 * MapFragment held in owner.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.doctor.detail.DoctorDetailFragment;
import app.doctor.detail.MapFragment;
import app.hospital.detail.HospitalDetailFragment;
import app.util.AppState;
import app.util.NavigationHelper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.lannoren.medicobook.R;
import com.lannoren.medicobook.model.DataOnMapModel;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DoctorMapLambda extends Lambda<Unit> implements Function1<View, Unit> {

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
    public final Unit invoke(View view) {
        if (id != 0) {
            if (id != 1) {
                throw null;
            } else if (view != null) {
                FragmentActivity activity = ((MapFragment) this.owner).getActivity();
                if (activity != null) {
                    // The route starts at AppState.defaultLocation, as it stands at click time.
                    LatLng defaultLocation = AppState.defaultLocation;
                    // latLong holds the coordinates as text, latitude at index 0 and longitude at
                    // index 1; ["35.7", "51.4"] becomes LatLng(35.7, 51.4), and non-numeric text
                    // makes parseDouble throw NumberFormatException.
                    String latitudeText = ((DataOnMapModel.Places.Doctor) this.data).getLatLong().get(0);
                    // Throws if the list element is null, before parseDouble sees it.
                    Intrinsics.checkExpressionValueIsNotNull(latitudeText, "data.latLong[0]");
                    double latitude = Double.parseDouble(latitudeText);
                    String longitudeText = ((DataOnMapModel.Places.Doctor) this.data).getLatLong().get(1);
                    Intrinsics.checkExpressionValueIsNotNull(longitudeText, "data.latLong[1]");
                    NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(latitude, Double.parseDouble(longitudeText)));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe();
                throw null;
            } else {
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            }
        } else if (view != null) {
            // Uses the parent fragment's child manager; if there is no parent fragment, throwNpe
            // follows.
            Fragment parentFragment = ((MapFragment) this.owner).getParentFragment();
            if (parentFragment != null) {
                FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
                if (fragmentManager == null) {
                    throw null;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Type 1 picks DoctorDetailFragment and every other type picks
                // HospitalDetailFragment, both built from the place id.
                transaction.add(R.id.mapContainer, ((DataOnMapModel.Places.Doctor) this.data).getType() == 1 ? DoctorDetailFragment.newInstance(((DataOnMapModel.Places.Doctor) this.data).getId()) : HospitalDetailFragment.newInstance(((DataOnMapModel.Places.Doctor) this.data).getId()));
                // Hiding rather than removing keeps the map fragment and its state; the back-stack
                // entry lets Back undo both the add and the hide.
                transaction.hide((MapFragment) this.owner);
                transaction.addToBackStack(null);
                transaction.commit();
                return Unit.INSTANCE;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(view, "it");
            throw null;
        }
    }
}
