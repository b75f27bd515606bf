/*
 * Publishes the body of a successful update response to DetailViewModel.updateData. A null or
 * failed response is dropped, and the old value stays.
 */
package app.coupon

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class UpdateDataObserver(private val viewModel: DetailViewModel) :
    (Response<BaseModel>?) -> Unit {
    override fun invoke(resource: Response<BaseModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.updateData.value = resource.body()
        }
    }
}
