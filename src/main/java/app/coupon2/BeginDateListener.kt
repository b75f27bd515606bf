/*
 * Writes the date chosen in the picker into the begin-date field of CouponMapFragment's view.
 */
package app.coupon2

import androidx.appcompat.widget.AppCompatEditText
import app.core.ViewIds
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import java.util.Calendar

class BeginDateListener(private val owner: CouponMapFragment) : DateSetListener {

    override fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
        // Day and month are not zero-padded, so day 5 and month 3 give a text that starts with
        // 5/3/.
        owner.requireView().findViewById<AppCompatEditText>(ViewIds.edt_begin_date).setText("$day/$month/$year")
    }
}
