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
     * shown. The pager also hints false to the pages it makes and to the page it leaves: only the
     * page it shows (whose menu is visible) takes a false hint as being shown, or leaving the tab
     * would reload it and the first hint would load it before it is opened. A hint that comes
     * before this container has its view is tried again 100 ms later, when the screen has its view
     * and view model. While a detail is shown over it the screen is hidden, and the hint is
     * dropped: popping the detail shows the screen, which tells it so.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser && isMenuVisible) {
            if (searchFragment.view == null) {
                if (view == null) Handler().postDelayed({ setUserVisibleHint(false) }, 100)
                return
            }
            if (!searchFragment.isHidden) searchFragment.onHiddenChanged(false)
        }
    }
}
