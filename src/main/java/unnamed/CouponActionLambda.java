/*
 * Handles a click on a coupon item by branching on a mode fixed at construction, treating the host
 * as a CouponAdapter and the coupon as a CouponModel. Modes 0 and 2 read the activity's ViewPager,
 * pick the container fragment for the visible page and add a new fragment to that container's
 * child fragment manager with a back-stack entry. Mode 1 only hands the coupon to the adapter's
 * callback. Any throwable, including the checked exception for an unmapped page, leaves invoke
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.coupon3.CouponAdapter;
import app.coupon3.CouponContainerFragment;
import app.coupon3.CouponDetailFragment;
import app.doctor.detail.MapContainerFragment;
import app.coupon2.CouponAddFragment;
import app.hospital.detail.SearchContainerFragment;
import stepcontainer.StepContainerFragment;

import com.lannoren.medicobook.R;
import com.lannoren.medicobook.model.CouponModel;

import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler for a coupon item; {@code mode} selects the action:
 * 0 opens the coupon editor, 1 forwards the click, 2 opens the coupon details.
 */
public final class CouponActionLambda extends Lambda<Unit> implements Function1<View, Unit> {

    public final int mode;
    /**
     * Cast to CouponAdapter in every mode, so any other host type fails with ClassCastException on
     * click.
     */
    public final Object host;
    /**
     * Cast to CouponModel in every mode, so it must be a CouponModel.
     */
    public final Object coupon;

    public CouponActionLambda(int mode, Object host, Object coupon) {
        // Arity 1 matches the single View parameter of Function1.
        super(1);
        this.mode = mode;
        this.host = host;
        this.coupon = coupon;
    }

    @Override
    public final Unit invoke(View view) {
        try {
            switch (this.mode) {
                case 0: {
                    ViewPager viewPager = ((CouponAdapter) this.host).getActivity().findViewById(R.id.main_container);
                    int viewId = R.id.mapContainer;
                    Fragment container;
                    // Only page 2 keeps the mapContainer id; any other page, for example 1 or 4,
                    // falls back to the user fragment and stepContainer.
                    if (viewPager.getCurrentItem() == 2) {
                        container = ((CouponAdapter) this.host).getActivity().getMapFragment();
                    } else {
                        container = ((CouponAdapter) this.host).getActivity().getUserFragment();
                        viewId = R.id.stepContainer;
                    }
                    FragmentTransaction transaction = container.getChildFragmentManager().beginTransaction();
                    Fragment fragment = new CouponAddFragment();
                    Bundle bundle = new Bundle();
                    // The editor receives the coupon as a Parcelable under the key "model".
                    bundle.putParcelable("model", (CouponModel) this.coupon);
                    fragment.setArguments(bundle);
                    // Adding rather than replacing keeps the container's existing fragment, and
                    // the back-stack entry lets Back remove the editor again.
                    transaction.add(viewId, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return Unit.INSTANCE;
                }
                case 1:
                    ((CouponAdapter) this.host).getFunction().invoke((CouponModel) this.coupon);
                    return Unit.INSTANCE;
                case 2: {
                    ViewPager viewPager = ((CouponAdapter) this.host).getActivity().findViewById(R.id.main_container);
                    int viewId = R.id.mapContainer;
                    Fragment container;
                    Fragment current;
                    // Pages 1 to 4 each map to a container, its view id and the fragment currently
                    // shown in it; page 0 or any other index reaches the default branch.
                    switch (viewPager.getCurrentItem()) {
                        case 1: {
                            SearchContainerFragment search = ((CouponAdapter) this.host).getActivity().getSearchFragment();
                            container = search;
                            viewId = R.id.searchContainer;
                            current = search.searchFragment;
                            break;
                        }
                        case 2: {
                            MapContainerFragment map = ((CouponAdapter) this.host).getActivity().getMapFragment();
                            container = map;
                            current = map.getMapFragment();
                            break;
                        }
                        case 3: {
                            StepContainerFragment step = ((CouponAdapter) this.host).getActivity().getUserFragment();
                            container = step;
                            current = step.stepFragment;
                            viewId = R.id.stepContainer;
                            break;
                        }
                        case 4: {
                            CouponContainerFragment list = ((CouponAdapter) this.host).getActivity().getTicketFragment();
                            container = list;
                            viewId = R.id.coupon_container;
                            current = list.listFragment;
                            break;
                        }
                        default:
                            // This checked exception is caught below and rethrown unchecked, so
                            // invoke needs no throws clause.
                            throw new Exception("add container fragment to when logic");
                    }
                    FragmentTransaction transaction = container.getChildFragmentManager().beginTransaction();
                    // The detail fragment gets only the coupon's id, not the whole model.
                    transaction.add(viewId, CouponDetailFragment.newInstance(((CouponModel) this.coupon).getCoponId()));
                    // Hiding the current fragment in the same transaction means one Back press
                    // pops the detail and shows the hidden fragment again.
                    transaction.hide(current);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return Unit.INSTANCE;
                }
                default:
                    throw null;
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; its RuntimeException return type only lets this throw
            // statement compile.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
