package app.coupon2

import androidx.appcompat.widget.AppCompatEditText
import app.core.ViewIds
import b.b.a.k.b_2
import java.util.Calendar

class BeginDateListener(private val owner: CouponMapFragment) : b_2 {

    override fun a(view: Int, calendar: Calendar, year: Int, month: Int, day: Int) {
        // Writes day/month/year unpadded, so day 5 and month 3 show as "5/3/" followed by the
        // year.
        owner.requireView().findViewById<AppCompatEditText>(ViewIds.edt_begin_date).setText("$day/$month/$year")
    }
}
