package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.coupon.WorkPlanFragment;
import app.doctor.detail.WorkPlanAdapter;
import app.util.AppState;
import app.util.NavigationHelper;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.lannoren.medicobook.model.PlanModel;

import m.l.d.b0;
import m.l.d.e_2;
import m.l.d.r_2;

import q.m_2;
import q.r.b.b_2;
import q.r.c.h;
import q.r.c.i;

/**
 * Id 0 navigates, 1 opens WorkPlanFragment and 2 removes the plan; other ids throw.
 */
public final class PlanDetailLambda extends i implements b_2 {

    public final int id;

    public final Object owner;

    public final Object data;

    public PlanDetailLambda(int id, Object owner, Object data) {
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
                e_2 activity = ((WorkPlanAdapter) this.owner).fragment.I();
                h.a(activity, "activity.requireActivity()");
                AppState appState = AppState.instance;
                LatLng defaultLocation = AppState.defaultLocation;
                // Lat and long arrive as text; parseDouble throws if either is null or not
                // numeric.
                double parseDouble = Double.parseDouble(((PlanModel) this.data).getLat());
                NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(parseDouble, Double.parseDouble(((PlanModel) this.data).getLong())));
                return m_2.a;
            }
            h.a("it");
            throw null;
        } else if (i == 1) {
            if (((View) obj) != null) {
                // Walks up two fragment levels, and the grandparent's manager runs the
                // transaction, so both parents must exist.
                Fragment parentFragment = ((WorkPlanAdapter) this.owner).fragment.y;
                if (parentFragment != null) {
                    h.a(parentFragment, "activity\n                    .parentFragment!!");
                    Fragment fragment = parentFragment.y;
                    if (fragment != null) {
                        h.a(fragment, "activity\n               …        .parentFragment!!");
                        r_2 fragmentManager = fragment.l();
                        if (fragmentManager == null) {
                            throw null;
                        }
                        b0 transaction = new m.l.d.a(fragmentManager);
                        PlanModel model = (PlanModel) this.data;
                        // A null plan ends in an exception before any fragment is created.
                        if (model == null) {
                            h.a("model");
                            throw null;
                        }
                        Fragment workPlanFragment = new WorkPlanFragment();
                        Bundle bundle = new Bundle();
                        // The plan reaches the new fragment under the "model" key of its
                        // arguments.
                        bundle.putParcelable("model", model);
                        workPlanFragment.e(bundle);
                        // The fragment goes into the adapter's containerId rather than a fixed
                        // layout id.
                        transaction.a(((WorkPlanAdapter) this.owner).containerId, workPlanFragment);
                        transaction.a((String) null);
                        transaction.a();
                        return m_2.a;
                    } else {
                        h.a();
                        throw null;
                    }
                } else {
                    h.a();
                    throw null;
                }
            } else {
                h.a("it");
                throw null;
            }
        } else if (i == 2) {
            // Removal is handed to the adapter's onRemoveWorkPlan callback along with this plan.
            if (((View) obj) != null) {
                ((WorkPlanAdapter) this.owner).onRemoveWorkPlan.b((PlanModel) this.data);
                return m_2.a;
            }
            h.a("it");
            throw null;
        } else {
            // Any id other than 0, 1 or 2 throws.
            throw null;
        }
    }
}
