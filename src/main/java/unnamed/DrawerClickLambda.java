/*
 * Click handler for the map screen's side menu: the id picks one action, and invoke carries it out
 * on the MapFragment held in owner. Id 0 opens or closes the menu drawer, and ids 1 to 5 show a
 * profile, coupon, bookmark, rules or guide page through MapFragment.showFragment. Id 6 clears
 * stored preferences and restarts at IntroActivity. Any other id throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lannoren.medicobook.R;
import app.coupon.EditDoctorProfileFragment;
import app.coupon3.BoughtCouponFragment;
import app.bookmark.BookmarkFragment;
import app.doctor.detail.GuideFragment;
import app.doctor.detail.MapFragment;
import app.doctor.detail.RulesFragment;
import app.profile.edit.EditProfileFragment;
import app.util.UserPref;


import com.lannoren.medicobook.ui.intro.IntroActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DrawerClickLambda extends Lambda<Unit> implements Function1<View, Unit> {

    public final int id;

    /**
     * Cast to MapFragment in every branch, but only when invoke runs.
     */
    public final Object owner;

    public DrawerClickLambda(int id, Object owner) {
        super(1);
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(View view) {
        switch (id) {
            case 0:
                if (view != null) {
                    // requireView throws IllegalStateException if the fragment has no view yet, or
                    // no longer has one.
                    DrawerLayout drawerLayout = ((MapFragment) this.owner).requireView().findViewById(R.id.drawer);
                    // The menu is the drawer at gravity RIGHT, as the error text says.
                    View drawerView = drawerLayout.findViewById(R.id.drawer_menu);
                    // If drawer_menu is missing, this test is false and the else branch throws
                    // IllegalArgumentException instead of opening anything.
                    if (drawerView != null && drawerLayout.isDrawerOpen(drawerView)) {
                        DrawerLayout layout = ((MapFragment) this.owner).requireView().findViewById(R.id.drawer);
                        View menu = layout.findViewById(R.id.drawer_menu);
                        if (menu == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity RIGHT");
                        }
                        // The true argument animates the slide.
                        layout.closeDrawer(menu, true);
                    } else {
                        DrawerLayout layout = ((MapFragment) this.owner).requireView().findViewById(R.id.drawer);
                        View menu = layout.findViewById(R.id.drawer_menu);
                        if (menu == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity RIGHT");
                        }
                        layout.openDrawer(menu, true);
                    }
                    return Unit.INSTANCE;
                }
                // The view is unused; a null one is rejected here, and the throw after the check
                // runs only if the check returns.
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            case 1:
                if (view != null) {
                    UserPref instance = UserPref.getInstance();
                    // Throws if there is no UserPref instance; the next check does the same for a
                    // null token.
                    Intrinsics.checkExpressionValueIsNotNull(instance, "UserPref.getInstance()");
                    String token = instance.getToken();
                    Intrinsics.checkExpressionValueIsNotNull(token, "UserPref.getInstance().token");
                    // This prefix test is case-sensitive: a token "dr42" picks the doctor editor,
                    // while "Dr42" or "u42" gets the plain profile editor.
                    if (token.startsWith("dr")) {
                        ((MapFragment) this.owner).profileFragment = new EditDoctorProfileFragment();
                        ((MapFragment) this.owner).getProfileFragment().onHiddenChanged(false);
                        // By this point a fresh EditDoctorProfileFragment has replaced
                        // profileFragment and been told it is shown; this passes that same stored
                        // instance to showFragment.
                        MapFragment mapFragment = (MapFragment) this.owner;
                        MapFragment.showFragment(mapFragment, mapFragment.getProfileFragment());
                    } else {
                        // The plain editor is not stored on the fragment; each click creates a new
                        // one.
                        MapFragment.showFragment((MapFragment) this.owner, new EditProfileFragment());
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            case 2:
                if (view != null) {
                    // Ids 2 to 5 each pass a new page instance to showFragment on every click.
                    MapFragment.showFragment((MapFragment) this.owner, new BoughtCouponFragment());
                    return Unit.INSTANCE;
                }
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            case 3:
                if (view != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new BookmarkFragment());
                    return Unit.INSTANCE;
                }
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            case 4:
                if (view != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new RulesFragment());
                    return Unit.INSTANCE;
                }
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            case 5:
                if (view != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new GuideFragment());
                    return Unit.INSTANCE;
                }
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            case 6:
                if (view != null) {
                    // Clears everything in UserPref's preferences in one edit.
                    UserPref.getInstance().preferences.edit().clear().apply();
                    Activity activity = ((MapFragment) this.owner).getActivity();
                    if (activity != null) {
                        // finish() only asks the activity to close, so the fragment is still
                        // attached and can start IntroActivity right after.
                        activity.finish();
                        ((MapFragment) this.owner).startActivity(new Intent(((MapFragment) this.owner).getActivity(), IntroActivity.class));
                        return Unit.INSTANCE;
                    }
                    // This is reached when the fragment has no activity, after the preferences
                    // have already been cleared.
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkParameterIsNotNull(view, "it");
                throw null;
            default:
                throw null;
        }
    }
}
