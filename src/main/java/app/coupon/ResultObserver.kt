package app.coupon

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class ResultObserver(private val viewModel: DetailViewModel) : (Response<BaseModel>?) -> Unit {
    override fun invoke(response: Response<BaseModel>?) {
        // Only successful results reach addPlanData; failures and null are ignored.
        if (response?.isSuccessful == true) {
            viewModel.addPlanData.value = response.body()
        }
    }

}
