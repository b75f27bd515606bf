package app.coupon

import androidx.recyclerview.widget.RecyclerView
import com.lannoren.medicobook.R
import com.lannoren.medicobook.model.AllInsurancesModel
import com.lannoren.medicobook.model.BaseAdapterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsuranceLoadCoroutine(
    private val owner: WorkPlanFragment,
    private val insurances: AllInsurancesModel
) {
    suspend fun load(){
        val ins = ArrayList<BaseAdapterModel>()
        // Every entry must be an AllInsurancesModel.Insurance; any other type throws ClassCastException.
        insurances.list.forEachIndexed { index, _ ->
            ins.add(
                BaseAdapterModel(
                    (insurances.list[index] as AllInsurancesModel.Insurance).insuranceId.toLong(),
                    (insurances.list[index] as AllInsurancesModel.Insurance).name
                )
            )
        }
        // A fresh map marks every insurance unchecked, keyed by id in list order.
        owner.selectedInsurances = LinkedHashMap()
        ins.forEachIndexed { index, _ ->
            owner.selectedInsurances[ins[index].id] = false
        }
        // When insuranceIds is null all stay unchecked; ids not in the list are ignored.
        if (owner.insuranceIds != null)
            ins.forEachIndexed { index, _ ->
                owner.insuranceIds!!.forEach { insuranceId ->
                    if (insuranceId.toLong() == ins[index].id)
                        owner.selectedInsurances[ins[index].id] = true
                }
            }
        // The adapter is set on the main thread, because load may run on another dispatcher.
        withContext(Dispatchers.Main) {
            owner.requireView().findViewById<RecyclerView>(R.id.insurances_rv).adapter =
                CheckBoxAdapter(owner.selectedInsurances, ins)
        }
    }
}
