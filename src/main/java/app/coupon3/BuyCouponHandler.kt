package app.coupon3

import com.lannoren.medicobook.model.BuyCouponModel
import retrofit2.Response

/**
 * Sets buyCouponLiveData only on a non-null, successful result, which opens the dialog.
 */
class BuyCouponHandler(val viewModel: CouponViewModel) : (Response<BuyCouponModel>?) -> Unit {
    override fun invoke(res: Response<BuyCouponModel>?) {
        // A refused purchase (sold out, withdrawn) comes back as result "error" with no code.
        if (res != null && res.isSuccessful && res.body()?.result == "success") {
            viewModel.buyCouponLiveData.value = res.body()
        }
    }
}
