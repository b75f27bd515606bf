/*
 * Shows the user's drugs in a list and opens AddDrugFragment on top of it. Data flows from the
 * repository through ForwardDrugsResult into the shared view model's drugsResult. The observer
 * here builds a new DrugListAdapter from that data and reveals the list controls. The view model
 * comes from the parent fragment and is read in onActivityCreated, so any visible onHiddenChanged
 * call has to come after that.
 */
package app.drug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.core.onClick
import com.lannoren.medicobook.R

class DrugFragment : Fragment() {

    /**
     * Set in onActivityCreated. onHiddenChanged(false) reads it, so calling that earlier throws.
     */
    lateinit var viewModel: DrugViewModel
    private var addDrugFragment: AddDrugFragment? = null

    // <editor-fold desc="LIFECYCLE"> //------------------------------------------//------------------------------------------//

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // </editor-fold> ------------------------------------------//------------------------------------------//------------------------------------------//

    // <editor-fold desc="VIEW"> //------------------------------------------//------------------------------------------//
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.drug_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
    // </editor-fold> ------------------------------------------//------------------------------------------//------------------------------------------//

    // <editor-fold desc="SHOW HIDE"> //------------------------------------------//------------------------------------------//

    override fun onHiddenChanged(hidden: Boolean) {
        // Refetches every time the fragment becomes visible again, such as after popping
        // AddDrugFragment.
        if (!hidden) {
            viewModel.repository.getAllDrugs(ForwardDrugsResult(viewModel))
        }
    }

    // </editor-fold> ------------------------------------------//------------------------------------------//------------------------------------------//

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the parent, so every fragment that asks the same owner gets this same
        // instance.
        viewModel = ViewModelProvider(parentFragment!!).get(DrugViewModel::class.java)

        requireView().findViewById<Button>(ViewIds.drug_add).onClick {
            addDrugFragment = AddDrugFragment()
            // Uses the parent's manager because drugContainer belongs to the parent. Adding on top
            // and hiding this keeps the list instance, and the back stack entry lets back undo
            // both steps.
            parentFragment!!.childFragmentManager.beginTransaction().let {
                it.add(R.id.drugContainer, addDrugFragment!!)
                it.hide(this)
                it.addToBackStack(null)
                it.commit()
            }
        }

        viewModel.drugsResult.observe(this, Observer {
            // Each result replaces the whole adapter rather than updating the old one.
            requireView().findViewById<RecyclerView>(ViewIds.drug_rv).adapter =
                DrugListAdapter(this, it.list)
            requireView().findViewById<ProgressBar>(ViewIds.pb).visibility = View.INVISIBLE
            requireView().findViewById<Button>(ViewIds.drug_add).visibility = View.VISIBLE
        })
        // The first fetch; later ones come each time this fragment is shown again.
        onHiddenChanged(false)
    }


}
