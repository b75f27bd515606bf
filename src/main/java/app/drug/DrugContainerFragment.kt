/*
 * Hosts DrugFragment as a child inside drugContainer and passes its own show and hide changes down
 * to it, so the child can refetch when the container comes back into view.
 */
package app.drug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannoren.medicobook.R

class DrugContainerFragment : Fragment() {

    /**
     * Created with the container, so each rebuild of the view places this same child instance
     * again.
     */
    private val drugFragment = DrugFragment()

    // <editor-fold desc="LIFECYCLE"> //------------------------------------------//------------------------------------------//
    override fun onDestroyView() {
        super.onDestroyView()
    }

    // </editor-fold> ------------------------------------------//------------------------------------------//------------------------------------------//

    // <editor-fold desc="VIEW"> //------------------------------------------//------------------------------------------//
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_container_drug, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val transaction = childFragmentManager.beginTransaction()
        // DrugFragment later adds AddDrugFragment into this same container through this fragment
        // manager.
        transaction.replace(R.id.drugContainer, drugFragment)
        transaction.commit()
    }
    // </editor-fold> ------------------------------------------//------------------------------------------//------------------------------------------//

    init {
        // Passing true takes no branch in DrugFragment, so its viewModel, which is not yet set at
        // construction, is never read.
        drugFragment.onHiddenChanged(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        drugFragment.onHiddenChanged(hidden)
    }
}
