/*
 * Shows the work plans passed in the "plans" argument in a read-only list, and gives the adapter a
 * container id chosen by how the fragment is nested.
 */
package app.doctor.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.PlanModel
import kotlinx.android.synthetic.main.fragment_work_plan.*

class WorkPlanFragment : Fragment() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_work_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The remove callback does nothing; with editMode false the remove buttons stay invisible.
        fun getOnRemovePlan(): (PlanModel) -> Unit = {
        }

        val plans = arguments!!.getParcelableArrayList<PlanModel>("plans")!!
        work_plan_rv.adapter =
            WorkPlanAdapter(
                this,
                plans,
                false,
                when {
                // A MapContainerFragment two levels up selects mapContainer, and any other
                // fragment selects stepContainer; parentFragment!! throws when there is no parent.
                parentFragment!!.parentFragment is MapContainerFragment -> R.id.mapContainer
                else -> R.id.stepContainer
                },
                getOnRemovePlan()
            )
    }
}
