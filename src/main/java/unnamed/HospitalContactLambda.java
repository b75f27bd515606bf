/*
 * Click handler for a hospital detail screen: the id chosen at construction picks one action. Each
 * call to invoke reads the matching field from the hospital model and acts through the owning
 * fragment. Id 0 dials, ids 1 to 4 open a stored link, id 5 starts navigation to the hospital, and
 * any other id throws NullPointerException. Unlike DoctorContactLambda there is no mail action, so
 * the link ids start at 1.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.hospital.detail.HospitalDetailFragment;
import app.util.AppState;
import app.util.NavigationHelper;


import com.mapbox.mapboxsdk.geometry.LatLng;
import com.lannoren.medicobook.model.HospitalDetailModel;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HospitalContactLambda extends Lambda<Unit> implements Function1<View, Unit> {

    public final int id;

    /**
     * Cast to HospitalDetailFragment only when invoke runs, so a wrong type fails there with
     * ClassCastException.
     */
    public final Object owner;

    public final Object data;

    public HospitalContactLambda(int id, Object owner, Object data) {
        super(1);
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Unit invoke(View view) {
        if (id == 0) {
            if (view != null) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // A telephone of "5551234" becomes tel:5551234; ACTION_DIAL fills in the dialer
                // without calling, and a null number would read tel:null.
                intent.setData(Uri.parse("tel:" + ((HospitalDetailModel) this.data).getData().getTelephone()));
                ((HospitalDetailFragment) this.owner).startActivity(intent);
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 1) {
            // The link text goes to Uri.parse with no scheme added, and ids 2 to 4 do the same
            // with the telegram, website and whatsapp fields; a link no app can open makes
            // startActivity throw ActivityNotFoundException.
            if (view != null) {
                ((HospitalDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((HospitalDetailModel) this.data).getData().getInstagram())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 2) {
            if (view != null) {
                ((HospitalDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((HospitalDetailModel) this.data).getData().getTelegram())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 3) {
            if (view != null) {
                ((HospitalDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((HospitalDetailModel) this.data).getData().getWebsite())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 4) {
            if (view != null) {
                ((HospitalDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((HospitalDetailModel) this.data).getData().getWhatsapp())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 5) {
            if (view != null) {
                // The activity is null when the fragment is detached, which ends in throwNpe
                // below.
                FragmentActivity activity = ((HospitalDetailFragment) this.owner).getActivity();
                if (activity != null) {
                    // The route starts from AppState.defaultLocation, as it stands at click time.
                    LatLng defaultLocation = AppState.defaultLocation;
                    // Lat and long are text: "35.7" and "51.4" give LatLng(35.7, 51.4) as the
                    // destination, while non-numeric text throws NumberFormatException.
                    double latitude = Double.parseDouble(((HospitalDetailModel) this.data).getData().getLat());
                    NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(latitude, Double.parseDouble(((HospitalDetailModel) this.data).getData().getLong())));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else {
            throw null;
        }
    }
}
