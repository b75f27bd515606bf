/*
 * Publishes the coupon-for-edit response body to CouponEditorViewModel.editLiveData when the
 * response is non-null and successful. Otherwise nothing changes.
 */
package app.coupon2

import com.lannoren.medicobook.model.CouponDetailForEditModel
import retrofit2.Response

class CouponEditObserver(private val viewModel: CouponEditorViewModel) : (Response<CouponDetailForEditModel>?) -> Unit {

    override fun invoke(resource: Response<CouponDetailForEditModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.editLiveData.value = resource.body()
        }
    }
}
