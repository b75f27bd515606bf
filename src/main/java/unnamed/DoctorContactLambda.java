package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.doctor.detail.DoctorDetailObserver;

import b.g.a.c.w.u_2;

import com.lannoren.medicobook.model.DoctorDetailModel;

import q.m_2;
import q.r.b.b_2;
import q.r.c.h;
import q.r.c.i;

/**
 * Id 0 dials, 1 emails and 2 to 5 open link fields; other ids throw.
 */
public final class DoctorContactLambda extends i implements b_2 {

    public final int id;

    public final Object owner;

    public final Object data;

    public DoctorContactLambda(int id, Object owner, Object data) {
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
                Intent intent = new Intent("android.intent.action.DIAL");
                // String concatenation turns a null telephone into the text "null" inside the URI.
                intent.setData(Uri.parse("tel:" + ((DoctorDetailModel) this.data).getData().getTelephone()));
                ((DoctorDetailObserver) this.owner).fragment.a(intent);
                return m_2.a;
            }
            // The view is only null-checked and never used; a null view always ends in an
            // exception.
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 1) {
            if (((View) obj) != null) {
                Intent intent2 = new Intent("android.intent.action.SENDTO");
                // The same concatenation rule applies, so a null address yields "mailto:null".
                intent2.setData(Uri.parse("mailto:" + ((DoctorDetailModel) this.data).getData().getEmail()));
                // Email is started through the fragment's context, which must be attached, or the
                // click throws.
                Context context = ((DoctorDetailObserver) this.owner).fragment.m();
                if (context != null) {
                    context.startActivity(intent2);
                    return m_2.a;
                }
                h.a();
                throw null;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 2) {
            if (((View) obj) != null) {
                // Each link id passes one field of the detail data to the same helper, together
                // with the fragment.
                u_2.a(((DoctorDetailObserver) this.owner).fragment, ((DoctorDetailModel) this.data).getData().getInstagram());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 3) {
            if (((View) obj) != null) {
                u_2.a(((DoctorDetailObserver) this.owner).fragment, ((DoctorDetailModel) this.data).getData().getTelegram());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 4) {
            if (((View) obj) != null) {
                u_2.a(((DoctorDetailObserver) this.owner).fragment, ((DoctorDetailModel) this.data).getData().getWebsite());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else if (i == 5) {
            if (((View) obj) != null) {
                u_2.a(((DoctorDetailObserver) this.owner).fragment, ((DoctorDetailModel) this.data).getData().getWhatsapp());
                return m_2.a;
            }
            h.a("<anonymous parameter 0>");
            throw null;
        } else {
            throw null;
        }
    }
}
