package app.coupon3

import com.lannoren.medicobook.model.CouponDetailModel
import retrofit2.Response

class ResultHandler(private val viewModel: CouponViewModel): (Response<CouponDetailModel>?) -> Unit {
    override fun invoke(result: Response<CouponDetailModel>?) {
        // Only a successful result updates detailLiveData; a null or failed result leaves it
        // unchanged.
        if(result?.isSuccessful == true) {
            viewModel.detailLiveData.value = result.body()
        }
    }
}
