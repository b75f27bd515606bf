package app.coupon3

import com.lannoren.medicobook.model.BuyCouponModel
import retrofit2.Response

/**
 * Sets buyCouponLiveData only on a non-null result whose a() holds, which opens the dialog.
 */
class BuyCouponHandler(val viewModel: CouponViewModel) : (Response<BuyCouponModel>?) -> Unit {
    override fun invoke(res: Response<BuyCouponModel>?) {
        if (res != null && res.isSuccessful) {
            viewModel.buyCouponLiveData.value = res.body()
        }
    }
}
