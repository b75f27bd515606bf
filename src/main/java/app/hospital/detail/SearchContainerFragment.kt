package app.hospital.detail

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannoren.medicobook.R

class SearchContainerFragment : Fragment() {
    /**
     * One search screen lives as long as this container. Its hospital and doctor rows open their
     * details in searchContainer through this container's child manager.
     */
    @JvmField
    val searchFragment = SearchFragment()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_container_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.searchContainer, searchFragment)
            .commit()
    }

    /**
     * MainActivity marks the chosen tab with a false hint; the search screen takes it as being
     * shown. A hint that comes before this container has its view is tried again 100 ms later,
     * when the screen has its view and view model. While the screen is replaced by a detail it
     * has no view, and the hint is dropped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
            if (searchFragment.view == null) {
                if (view == null) Handler().postDelayed({ setUserVisibleHint(false) }, 100)
                return
            }
            searchFragment.onHiddenChanged(false)
        }
    }
}
