/*
 * Stores the group list of a successful, non-null response in groupsLiveData. A successful
 * response with no body throws at the !!.
 */
package app.coupon2

import com.lannoren.medicobook.model.CouponGroupModel
import retrofit2.Response

class CouponGroupsObserver(private val viewModel: CouponEditorViewModel) : (Response<CouponGroupModel>?) -> Unit {

    override fun invoke(resource: Response<CouponGroupModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.groupsLiveData.value = resource.body()!!.list
        }
    }
}
