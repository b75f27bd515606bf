package app.coupon

import com.lannoren.medicobook.model.PlanModel
import retrofit2.Response

class PlanDataObserver(val viewModel: WorkPlanVm) : Function1<Response<PlanModel>?,Unit>{

    override fun invoke(v: Response<PlanModel>?) {
        // Null or unsuccessful results are ignored and resultLiveData is not updated.
        if( v != null && v.isSuccessful ) {
           viewModel.resultLiveData.a(v.body())
        }
    }
}
