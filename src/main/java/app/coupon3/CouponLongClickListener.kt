/*
 * Posts a DeleteCouponEvent with the coupon's coponId to the default EventBus. Returning true
 * consumes the long press, so no click follows.
 */
package app.coupon3

import android.view.View
import app.coupon.EditDoctorProfileFragment
import com.lannoren.medicobook.model.CouponModel
import org.greenrobot.eventbus.EventBus

class CouponLongClickListener(private val coupon: CouponModel) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        EventBus.getDefault()
            .post(EditDoctorProfileFragment.DeleteCouponEvent(coupon.coponId))
        return true
    }

}
