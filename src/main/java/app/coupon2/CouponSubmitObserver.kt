package app.coupon2

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class CouponSubmitObserver(private val viewModel: CouponEditorViewModel) : (Response<BaseModel>?) -> Unit {

    override fun invoke(resource: Response<BaseModel>?) {
        // deleteLiveData is updated only for successful, non-null resources; failures are dropped.
        if (resource != null && resource.isSuccessful) {
            viewModel.deleteLiveData.value = resource.body()
        }
    }
}
