package app.coupon

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.doctor.detail.MapContainerFragment
import app.doctor.detail.WorkPlanAdapter
import app.util.ViewHelper
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.PlanModel

class AddWorkPlanFragment:Fragment() {

    lateinit var workPlanViewModel: WorkPlanViewModel
    lateinit var plans:ArrayList<PlanModel>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_work_plan,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        workPlanViewModel = ViewModelProvider(this).get(WorkPlanViewModel::class.java)

        // Needs a grandparent fragment. WorkPlanFragment is added to the step container and the
        // parent is hidden, and a single back press undoes both.
        ViewHelper.onClick(requireView().findViewById<ImageView>(ViewIds.add_dr_workplan_btn)) {
            parentFragment!!.parentFragment!!.childFragmentManager.beginTransaction().run {
                add(getContainerId(),WorkPlanFragment())
                hide(parentFragment!!)
                addToBackStack(null)
                commit()
            }
        }

    }

    /**
     * Uses mapContainer only when the grandparent is a MapContainerFragment, otherwise
     * stepContainer. A null parent throws.
     */
    fun getContainerId(): Int {
        var id = R.id.stepContainer
        if( parentFragment!!.parentFragment != null ) {
            if (parentFragment!!.parentFragment!! is MapContainerFragment) {
                id = R.id.mapContainer
            }
        }
        return id
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Polls every 100 ms until the view is created or this fragment is destroyed, so it can be
     * called before the view is created. textView23 shows only while the list is empty. The
     * plans, empty ones too, are kept and bound to a WorkPlanAdapter that uses PlanDeleteDialog.
     */
    fun showPlans(plans: ArrayList<PlanModel>) {
        // the view may not exist yet, so retry shortly
        if (view?.findViewById<RecyclerView>(ViewIds.add_work_plan_rv) == null) {
            if (lifecycle.currentState != Lifecycle.State.DESTROYED) Handler().postDelayed({
                showPlans(plans)
            },100)
        } else {
            view!!.findViewById<TextView>(ViewIds.textView23).visibility = if (plans.isEmpty()) View.VISIBLE else View.GONE
            // plans is lateinit, so reading it before this line throws.
            this.plans = plans
            view!!.findViewById<RecyclerView>(ViewIds.add_work_plan_rv).adapter = WorkPlanAdapter(this,this.plans,true,getContainerId(),
                PlanDeleteDialog(this)
            )
        }
    }
}
