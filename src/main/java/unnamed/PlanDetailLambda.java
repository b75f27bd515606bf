/*
 * Click handler for a work-plan item: owner is the WorkPlanAdapter, data is the item's PlanModel,
 * and the id picks the action. Id 0 starts navigation to the plan's coordinates, and id 1 opens a
 * WorkPlanFragment for the plan two fragment levels up. Id 2 hands the plan to the adapter's
 * removal callback, and any other id throws NullPointerException.
 */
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
    public final Unit invoke(View view) {
        if (id == 0) {
            if (view != null) {
                // requireActivity throws IllegalStateException if the adapter's fragment is not
                // attached.
                FragmentActivity activity = ((WorkPlanAdapter) this.owner).getFragment().requireActivity();
                LatLng defaultLocation = AppState.defaultLocation;
                // A plan lat of "35.7" and long of "51.4" give LatLng(35.7, 51.4); non-numeric
                // text throws NumberFormatException.
                double latitude = Double.parseDouble(((PlanModel) this.data).getLat());
                NavigationHelper.openNavigation(activity, defaultLocation, new LatLng(latitude, Double.parseDouble(((PlanModel) this.data).getLong())));
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "it");
            throw null;
        } else if (id == 1) {
            if (view != null) {
                // Walks from the adapter's fragment to its parent and then to that parent's
                // parent; a missing level ends in throwNpe.
                Fragment parentFragment = ((WorkPlanAdapter) this.owner).getFragment().getParentFragment();
                if (parentFragment != null) {
                    Fragment grandparent = parentFragment.getParentFragment();
                    if (grandparent != null) {
                        // The new page is added through the grandparent's child manager, so it
                        // lives at that level rather than inside the adapter's own fragment.
                        FragmentManager fragmentManager = grandparent.getChildFragmentManager();
                        if (fragmentManager == null) {
                            throw null;
                        }
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        PlanModel model = (PlanModel) this.data;
                        if (model == null) {
                            Intrinsics.checkParameterIsNotNull(model, "model");
                            throw null;
                        }
                        Fragment workPlanFragment = new WorkPlanFragment();
                        Bundle bundle = new Bundle();
                        // The model is stored under the key "model" in the fragment arguments,
                        // which are kept when the fragment is recreated.
                        bundle.putParcelable("model", model);
                        workPlanFragment.setArguments(bundle);
                        // The container id comes from the adapter; the back-stack entry lets Back
                        // remove the page again.
                        transaction.add(((WorkPlanAdapter) this.owner).getContainerId(), workPlanFragment);
                        transaction.addToBackStack(null);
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
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            }
        } else if (id == 2) {
            if (view != null) {
                ((WorkPlanAdapter) this.owner).getRemoveWorkPlan().invoke((PlanModel) this.data);
                return Unit.INSTANCE;
            }
            Intrinsics.checkParameterIsNotNull(view, "it");
            throw null;
        } else {
            throw null;
        }
    }
}
