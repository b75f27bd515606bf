package app.coupon

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class PlanDataObserver(val viewModel: WorkPlanViewModel) : Function1<Response<BaseModel>?,Unit>{

    override fun invoke(response: Response<BaseModel>?) {
        // Null or unsuccessful results are posted as null, so the delete's observer learns it failed.
        if( response != null && response.isSuccessful ) {
           viewModel.resultLiveData.value = response.body()
        } else viewModel.resultLiveData.value = null
    }
}
