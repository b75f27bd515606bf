package app.coupon

import android.app.AlertDialog
import androidx.lifecycle.Observer
import com.lannoren.medicobook.model.PlanModel

/**
 * Passed as a function value and called with the plan the user asked to delete.
 */
class PlanDeleteDialog(private val planDialogOwner: AddWorkPlanFragment) :
    (PlanModel) -> Unit {

    override fun invoke(plan: PlanModel) {
        AlertDialog.Builder(planDialogOwner.activity)
            .setMessage("آیا میخواهید این آدرس را حذف کنید؟")
            .setPositiveButton("بله") { _, _ ->
                var sent = false
                planDialogOwner.workPlanViewModel.resultLiveData.observe(
                    planDialogOwner.viewLifecycleOwner,
                    object : Observer<Any> {
                        // Handles a single delete result, then detaches so later results do not
                        // remove further plans. The result an earlier delete left is handed over
                        // as soon as this observer is attached and is skipped; a failed delete
                        // (null) keeps the plan.
                        override fun onChanged(t: Any?) {
                            if (!sent) return
                            if (t != null) {
                                planDialogOwner.plans.remove(plan)
                                planDialogOwner.showPlans(planDialogOwner.plans)
                            }
                            planDialogOwner.workPlanViewModel.resultLiveData.removeObserver(this)
                        }
                    })
                // Deletion is requested only after the observer is attached.
                sent = true
                planDialogOwner.workPlanViewModel.deletePlan(plan.addressId)
            }.setNegativeButton("نه", null).create().show()
    }
}
