/*
 * Shows a hospital's service sections in a list; getInstance packs the title and sections into
 * arguments, and onViewCreated reads the sections back and binds them to HospitalServiceAdapter.
 */
package app.doctor.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.HospitalDetailModel

class HospitalFragment:Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_hospital,container,false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both !! throw if the fragment was created without getInstance or without a sections
        // list.
        val sections = arguments!!.getParcelableArrayList<HospitalDetailModel.Section>("sections")!!

        // An empty list returns early, leaving the RecyclerView without an adapter.
        if( sections.isEmpty() )
            return

        val serviceList = requireView().findViewById<RecyclerView>(ViewIds.hospital_service_rv)
        serviceList.adapter = HospitalServiceAdapter(context!!,sections)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Use this factory instead of the constructor so the arguments survive fragment
         * recreation.
         */
        fun getInstance(title: String, sections: ArrayList<HospitalDetailModel.Section>): HospitalFragment {
            val args = Bundle()
            args.putString("title", title)
            args.putParcelableArrayList("sections", sections)
            val fragment = HospitalFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
