package app.coupon

import com.lannoren.medicobook.model.PlanModel
import u.Resource

class PlanDataObserver(val viewModel: WorkPlanVm) : Function1<Resource<PlanModel>?,Unit>{

    override fun invoke(v: Resource<PlanModel>?) {
        // Null or unsuccessful results are ignored and resultLiveData is not updated.
        if( v != null && v.isSuccess() ) {
           viewModel.resultLiveData.a(v.data)
        }
    }
}
