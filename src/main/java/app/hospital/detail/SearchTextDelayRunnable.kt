/*
 * Loads the search screen once, then arms its search field. run marks the screen loaded and loads
 * both hospitals and doctors. About 500 ms later it attaches a TextWatcher. On an edit, when no
 * search is queued and ignoreSelection is set, it queues one search 500 ms later. That search
 * reads the field into filterName, clears searchPending and reloads doctors if tab 1 is selected,
 * hospitals otherwise.
 */
package app.hospital.detail

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import app.core.ViewIds
import com.lannoren.medicobook.view.CustomTabLayout

class SearchTextDelayRunnable(private val owner: SearchFragment.FiltersObserver) : Runnable {

    override fun run() {
        // A screen whose view is gone (its tab was left) is not loaded: its next view starts over.
        if (owner.searchFragment.view == null) return
        owner.searchFragment.isLoaded=true
        Log.d("hospppp","livedata")
        owner.searchFragment.apply {
            setHospitalLoading(false)
            setDoctorLoading(false)
        }
        // If the view is gone once the 500 ms pass, no watcher is attached and the field never
        // triggers searches.
        android.os.Handler().postDelayed(object : Runnable {
            override fun run() {
                owner.searchFragment.view?.findViewById<EditText>(ViewIds.search_edt)?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Only one delayed search is queued at a time while typing
                        if (!owner.searchFragment.searchPending) {
                            if (owner.searchFragment.ignoreSelection) {
                                android.os.Handler().postDelayed(object : Runnable {
                                    override fun run() {
                                        owner.searchFragment.apply {
                                            // A view gone by then (its tab was left) searches
                                            // nothing; the next view's field queues again.
                                            if (view == null) { searchPending = false; return@apply }
                                            filterName = requireView().findViewById<EditText>(ViewIds.search_edt).text.toString()
                                            searchPending=false
                                            if (requireView().findViewById<CustomTabLayout>(ViewIds.search_tabLayout).selectedTabPosition == 1)
                                                setDoctorLoading(false)
                                            else
                                                setHospitalLoading(false)
                                        }
                                        Log.d("hospppp","search_edt")
                                    }
                                }, 500)
                                // The flag is set right after posting, and edits and the posted
                                // search all run on the main thread. So further typing within
                                // those 500 ms queues nothing more, and the queued search uses
                                // whatever the field holds when it runs.
                                owner.searchFragment.searchPending = true
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }

                })
            }
        }, 500)

    }
}
