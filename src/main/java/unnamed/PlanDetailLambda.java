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

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Id 0 navigates, 1 opens WorkPlanFragment and 2 removes the plan; other ids throw.
 */
public final class PlanDetailLambda extends Lambda<Unit> implements Function1<View, Unit> {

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
    public final Unit invoke(View obj) {
        int i = this.id;
        if (i == 0) {
            if (((View) obj) != null) {
                FragmentActivity activity = ((WorkPlanAdapter) this.owner).getFragment().requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity.requireActivity()");
                AppState appState = AppState.instance;
                LatLng defaultLocation = AppState.defaultLocation;
                // Lat and long arrive as text; parseDouble throws if either is null or not
                // numeric.
                double parseDouble = Double.parseDouble(((PlanModel) this.data).getLat());
                NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(parseDouble, Double.parseDouble(((PlanModel) this.data).getLong())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(obj, "it");
            throw null;
        } else if (i == 1) {
            if (((View) obj) != null) {
                // Walks up two fragment levels, and the grandparent's manager runs the
                // transaction, so both parents must exist.
                Fragment parentFragment = ((WorkPlanAdapter) this.owner).getFragment().getParentFragment();
                if (parentFragment != null) {
                    Intrinsics.checkExpressionValueIsNotNull(parentFragment, "activity\n                    .parentFragment!!");
                    Fragment fragment = parentFragment.getParentFragment();
                    if (fragment != null) {
                        Intrinsics.checkExpressionValueIsNotNull(fragment, "activity\n               …        .parentFragment!!");
                        FragmentManager fragmentManager = fragment.getChildFragmentManager();
                        if (fragmentManager == null) {
                            throw null;
                        }
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        PlanModel model = (PlanModel) this.data;
                        // A null plan ends in an exception before any fragment is created.
                        if (model == null) {
                            Intrinsics.checkParameterIsNotNull(model, "model");
                            throw null;
                        }
                        Fragment workPlanFragment = new WorkPlanFragment();
                        Bundle bundle = new Bundle();
                        // The plan reaches the new fragment under the "model" key of its
                        // arguments.
                        bundle.putParcelable("model", model);
                        workPlanFragment.setArguments(bundle);
                        // The fragment goes into the adapter's containerId rather than a fixed
                        // layout id.
                        transaction.add(((WorkPlanAdapter) this.owner).getContainerId(), workPlanFragment);
                        transaction.addToBackStack((String) null);
                        transaction.commit();
                        return Unit.INSTANCE;
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.checkParameterIsNotNull(obj, "it");
                throw null;
            }
        } else if (i == 2) {
            // Removal is handed to the adapter's onRemoveWorkPlan callback along with this plan.
            if (((View) obj) != null) {
                ((WorkPlanAdapter) this.owner).getRemoveWorkPlan().invoke((PlanModel) this.data);
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(obj, "it");
            throw null;
        } else {
            // Any id other than 0, 1 or 2 throws.
            throw null;
        }
    }
}
