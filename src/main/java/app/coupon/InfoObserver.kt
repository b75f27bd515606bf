package app.coupon

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class InfoObserver(private val viewModel: DetailViewModel) :
    (Response<BaseModel>?) -> Unit {
    override fun invoke(resource: Response<BaseModel>?) {
        // Only a non-null, successful resource reaches editPlanData; anything else is dropped.
        if (resource != null && resource.isSuccessful) {
            viewModel.editPlanData.value = resource.body()
        }
    }
}
