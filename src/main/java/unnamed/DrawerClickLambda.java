package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.core.ViewIds;
import app.coupon.EditDoctorProfileFragment;
import app.coupon3.BoughtCouponFragment;
import app.bookmark.BookmarkFragment;
import app.doctor.detail.GuideFragment;
import app.doctor.detail.MapFragment;
import app.doctor.detail.RulesFragment;
import app.profile.edit.EditProfileFragment;
import app.util.UserPref;

import b.g.a.c.w.u_2;

import com.lannoren.medicobook.ui.intro.IntroActivity;

import q.m_2;
import q.r.b.b_2;
import q.r.c.h;
import q.r.c.i;

/**
 * Drawer menu actions are chosen by ids 0 to 6 on a MapFragment owner; other ids throw.
 */
public final class DrawerClickLambda extends i implements b_2 {

    public final int id;

    public final Object owner;

    public DrawerClickLambda(int id, Object owner) {
        super(1);
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Object b(Object obj) {
        int i = this.id;
        // This is the fallback when no drawer view is found, so the toggle takes the else branch.
        boolean drawerOpen = false;
        switch (i) {
            case 0:
                if (((View) obj) != null) {
                    DrawerLayout drawerLayout = (DrawerLayout) ((MapFragment) this.owner)._$_findCachedViewById(ViewIds.drawer);
                    // Gravity 5 must match across the lookup, both toggles and the error text.
                    View drawerView = drawerLayout.a(5);
                    // With no drawer view the else branch runs, and it throws if the second lookup
                    // also finds none.
                    if (drawerView != null ? drawerLayout.d(drawerView) : drawerOpen) {
                        DrawerLayout layout = (DrawerLayout) ((MapFragment) this.owner)._$_findCachedViewById(ViewIds.drawer);
                        View view = layout.a(5);
                        if (view == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.b(5));
                        }
                        layout.a(view, true);
                    } else {
                        DrawerLayout layout = (DrawerLayout) ((MapFragment) this.owner)._$_findCachedViewById(ViewIds.drawer);
                        View view = layout.a(5);
                        if (view == null) {
                            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.b(5));
                        }
                        layout.b(view, true);
                    }
                    return m_2.a;
                }
                h.a("it");
                throw null;
            case 1:
                if (((View) obj) != null) {
                    UserPref instance = UserPref.getInstance();
                    h.a(instance, "UserPref.getInstance()");
                    String token = instance.getToken();
                    h.a(token, "UserPref.getInstance().token");
                    // Tokens that pass the "dr" check get the doctor profile editor; all others
                    // get the plain profile editor.
                    if (u_2.a(token, "dr", false, 2)) {
                        ((MapFragment) this.owner).profileFragment = new EditDoctorProfileFragment();
                        ((MapFragment) this.owner).getProfileFragment().onUserVisibilityChanged(false);
                        // profileFragment was just replaced, so the fragment shown here is that
                        // new instance.
                        MapFragment mapFragment = (MapFragment) this.owner;
                        MapFragment.showFragment(mapFragment, mapFragment.getProfileFragment());
                    } else {
                        MapFragment.showFragment((MapFragment) this.owner, new EditProfileFragment());
                    }
                    return m_2.a;
                }
                h.a("it");
                throw null;
            case 2:
                if (((View) obj) != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new BoughtCouponFragment());
                    return m_2.a;
                }
                h.a("it");
                throw null;
            case 3:
                if (((View) obj) != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new BookmarkFragment());
                    return m_2.a;
                }
                h.a("it");
                throw null;
            case 4:
                if (((View) obj) != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new RulesFragment());
                    return m_2.a;
                }
                h.a("it");
                throw null;
            case 5:
                if (((View) obj) != null) {
                    MapFragment.showFragment((MapFragment) this.owner, new GuideFragment());
                    return m_2.a;
                }
                h.a("it");
                throw null;
            case 6:
                if (((View) obj) != null) {
                    // This clears every stored preference, not only the token; apply writes in the
                    // background.
                    UserPref.getInstance().preferences.edit().clear().apply();
                    // Without an attached activity this ends in an exception before anything is
                    // finished or started.
                    Activity activity = ((MapFragment) this.owner).j();
                    if (activity != null) {
                        // The intro screen is started after finish, using the owner's activity as
                        // the context.
                        activity.finish();
                        ((MapFragment) this.owner).a(new Intent(((MapFragment) this.owner).j(), IntroActivity.class));
                        return m_2.a;
                    }
                    h.a();
                    throw null;
                }
                h.a("it");
                throw null;
            default:
                throw null;
        }
    }
}
