package app.coupon2

import androidx.appcompat.widget.AppCompatEditText
import app.core.ViewIds
import b.b.a.k.b_2
import java.util.Calendar

class EndDateListener(private val owner: CouponMapFragment) : b_2 {

    override fun a(view: Int, calendar: Calendar, year: Int, month: Int, day: Int) {
        // Same unpadded day/month/year format as the begin date, written to the end field.
        owner.requireView().findViewById<AppCompatEditText>(ViewIds.edt_end_date).setText("$day/$month/$year")
    }
}
