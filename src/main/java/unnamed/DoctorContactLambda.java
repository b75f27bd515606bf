/*
 * Click handler for a doctor detail screen: the id chosen at construction picks one contact
 * action. Each call to invoke reads the matching field from the doctor model and launches an
 * intent through the owning fragment. Id 0 dials, id 1 sends mail, ids 2 to 5 open a stored link,
 * and any other id throws NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.doctor.detail.DoctorDetailFragment;



import com.lannoren.medicobook.model.DoctorDetailModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DoctorContactLambda extends Lambda<Unit> implements Function1<View, Unit> {

    public final int id;

    /**
     * Cast to DoctorDetailFragment only inside invoke, so a wrong type fails with
     * ClassCastException on click, not at construction.
     */
    public final Object owner;

    public final Object data;

    public DoctorContactLambda(int id, Object owner, Object data) {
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
                // A telephone of "5551234" gives tel:5551234; ACTION_DIAL only fills in the dialer
                // without calling, and a null number would concatenate to tel:null.
                intent.setData(Uri.parse("tel:" + ((DoctorDetailModel) this.data).getData().getTelephone()));
                ((DoctorDetailFragment) this.owner).startActivity(intent);
                return Unit.INSTANCE;
            }
            // The view is otherwise unused; a null one is rejected here, and the throw below runs
            // only if the check returns.
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 1) {
            if (view != null) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + ((DoctorDetailModel) this.data).getData().getEmail()));
                // The context is null once the fragment is detached, which ends in throwNpe below.
                Context context = ((DoctorDetailFragment) this.owner).getContext();
                if (context != null) {
                    context.startActivity(intent);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 2) {
            // The stored text goes to Uri.parse with no scheme added, so the text itself decides
            // which app opens it; if no app can, startActivity throws ActivityNotFoundException.
            if (view != null) {
                ((DoctorDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DoctorDetailModel) this.data).getData().getInstagram())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 3) {
            // Ids 3 to 5 repeat the id 2 pattern with the telegram, website and whatsapp fields.
            if (view != null) {
                ((DoctorDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DoctorDetailModel) this.data).getData().getTelegram())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 4) {
            if (view != null) {
                ((DoctorDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DoctorDetailModel) this.data).getData().getWebsite())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else if (id == 5) {
            if (view != null) {
                ((DoctorDetailFragment) this.owner).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((DoctorDetailModel) this.data).getData().getWhatsapp())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
            throw null;
        } else {
            throw null;
        }
    }
}
