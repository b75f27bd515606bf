/*
 * Shows one bookmark tab as a list. newInstance stores a title and the bookmarks in the fragment
 * arguments, and onViewCreated reads them back, turns each bookmark into a doctor entry, and picks
 * a hospital or doctor adapter by comparing the title.
 */
package app.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.hospital.detail.DoctorListAdapter
import app.hospital.detail.HospitalListAdapter
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.BookMarkModel
import com.lannoren.medicobook.model.GetAllDoctorsModel
import kotlinx.android.synthetic.main.fragment_book_mark_sub.*
import stepcontainer.StepContainerFragment

class BookmarkSubFragment : Fragment() {
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_book_mark_sub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both argument keys come from newInstance, and the !! makes a fragment created without
        // them throw here.
        val models = arguments!!.getParcelableArrayList<BookMarkModel.Bookmark>("models")!!
        val list = arrayListOf<GetAllDoctorsModel.Doctor>()
        // Each bookmark becomes a GetAllDoctorsModel.Doctor, so both adapters below get the same
        // list type.
        for (bookmark in models) {
            list.add(GetAllDoctorsModel.Doctor(bookmark))
        }

        bookmarkRv.apply {
            // The adapter is chosen by exact text match, so only the hospital title that
            // BookmarkFragment passes at position 0 gets the hospital list. Any other title falls
            // through to the doctor list.
            if (arguments!!.getString("title") == "مراکز پزشکی و داروخانه ها") {
                adapter = HospitalListAdapter(this@BookmarkSubFragment, list)
            } else {
                // The container id depends on the grandparent fragment. It is stepContainer inside
                // a StepContainerFragment and mapContainer anywhere else.
                adapter = DoctorListAdapter(
                    if (parentFragment!!.parentFragment is StepContainerFragment) R.id.stepContainer
                    else R.id.mapContainer, this@BookmarkSubFragment, list
                )
            }
        }

    }

    companion object {
        fun newInstance(
            title: String, models: ArrayList<BookMarkModel.Bookmark>
        ): BookmarkSubFragment {
            val fragment = BookmarkSubFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putParcelableArrayList("models", models)
            fragment.arguments = bundle
            return fragment
        }
    }
}
