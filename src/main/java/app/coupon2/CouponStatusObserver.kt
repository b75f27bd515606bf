package app.coupon2

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

class CouponStatusObserver(private val viewModel: CouponEditorViewModel) : (Response<BaseModel>?) -> Unit {

    override fun invoke(resource: Response<BaseModel>?) {
        // Shares saveLiveData with CouponDetailObserver, so both results reach the same observers.
        if (resource != null && resource.isSuccessful) {
            viewModel.saveLiveData.value = resource.body()
        }
    }
}
