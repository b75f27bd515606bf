/*
 * Fills the hospital search screen's province spinner from a country list, then wires its
 * selection into the search. setup builds the list on the caller's dispatcher and switches to the
 * main thread to set the adapter. About 200 ms later it attaches a listener. Each pick stores the
 * item id as provinceId and calls setHospitalLoading(false).
 */
package app.hospital.detail

import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import app.core.ViewIds
import com.lannoren.medicobook.model.BaseAdapterModel
import com.lannoren.medicobook.model.CountryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProvinceSetup(
    private val host: SearchHospitalFragment.CountryObserver,
    private val country: CountryModel
) {
    suspend fun setup() {
        val provinces = ArrayList<BaseAdapterModel>()
        for (item in country.list) provinces.add(BaseAdapterModel(item.countryId.toLong(), item.name))
        // The adapter is set only if the fragment still has a view. context!! throws if the
        // fragment is detached.
        withContext(Dispatchers.Main) {
            host.hospitalFragment.view?.findViewById<AppCompatSpinner>(ViewIds.provinces_spn)?.adapter =
                ModelSpinnerAdapter(host.hospitalFragment.context!!, provinces)
            // Handler() binds to the main looper here because this runs inside withContext(Main).
            // If the view is gone when the delay ends, no listener is attached.
            android.os.Handler().postDelayed(object : Runnable {
                override fun run() {
                    host.hospitalFragment.view?.findViewById<AppCompatSpinner>(ViewIds.provinces_spn)
                        ?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            host.hospitalFragment.searchFragment.provinceId = id.toString()
                            Log.d("hospppp","province_spn")
                            host.hospitalFragment.searchFragment.setHospitalLoading(false)
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }
                    }
                }
            }, 200)

        }
    }
}
