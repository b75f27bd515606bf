package app.coupon3

import com.lannoren.medicobook.model.CouponDetailModel
import retrofit2.Response

class ResultHandler(private val viewModel: CouponViewModel): Function1<Response<*>?, Unit> {
    override fun invoke(result: Response<*>?) {
        // Only a true a() updates detailLiveData; a null result or any other outcome leaves it
        // unchanged.
        if(result?.isSuccessful == true) {
            viewModel.detailLiveData.value = result.body() as CouponDetailModel
        }
    }
}
