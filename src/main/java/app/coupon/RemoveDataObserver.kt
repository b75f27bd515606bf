/*
 * Publishes the body of a successful removal response to DetailViewModel.removeData. A null or
 * failed response is dropped without an update.
 */
package app.coupon

import com.lannoren.medicobook.model.BaseModel
import retrofit2.Response

internal class RemoveDataObserver(private val viewModel: DetailViewModel) :
    (Response<BaseModel>?) -> Unit {
    override fun invoke(resource: Response<BaseModel>?) {
        if (resource != null && resource.isSuccessful) {
            viewModel.removeData.value = resource.body()
        }
    }
}
