/*
 * Puts the picked day, month and year, slash-separated and unpadded, into CouponMapFragment's
 * end-date field when the date picker reports a choice.
 */
package app.coupon2

import androidx.appcompat.widget.AppCompatEditText
import app.core.ViewIds
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import java.util.Calendar

class EndDateListener(private val owner: CouponMapFragment) : DateSetListener {

    override fun onDateSet(id: Int, calendar: Calendar?, day: Int, month: Int, year: Int) {
        owner.requireView().findViewById<AppCompatEditText>(ViewIds.edt_end_date).setText("$day/$month/$year")
    }
}
