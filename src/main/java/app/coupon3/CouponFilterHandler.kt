/*
 * Hands a successful filter response's body to couponFilterLiveData, which fills the fragment's
 * filter spinner; null or failed responses change nothing.
 */
package app.coupon3

import com.lannoren.medicobook.model.CouponFilterModel
import retrofit2.Response

class CouponFilterHandler(val viewModel: CouponViewModel) : (Response<CouponFilterModel>?) -> Unit {
    override fun invoke(res: Response<CouponFilterModel>?) {
        if (res != null && res.isSuccessful) {
            viewModel.couponFilterLiveData.value = res.body()
        }
    }
}
