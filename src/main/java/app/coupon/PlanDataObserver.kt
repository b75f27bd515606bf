package app.coupon

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class PlanDataObserver(val viewModel: WorkPlanVm) : Function1<Response<BaseModel>?,Unit>{

    override fun invoke(v: Response<BaseModel>?) {
        // Null or unsuccessful results are ignored and resultLiveData is not updated.
        if( v != null && v.isSuccessful ) {
           viewModel.resultLiveData.value = v.body()
        }
    }
}
