package app.coupon

import retrofit2.Response

internal class PageErrorObserver(private val viewModel: DetailViewModel) :
    (Response<ShiftDateDescriptionModel>?) -> Unit {
    override fun invoke(resource: Response<ShiftDateDescriptionModel>?) {
        // Null or failed resources are ignored; only successful data is forwarded.
        if (resource != null && resource.isSuccessful) {
            viewModel.removeData.a(resource.body())
        }
    }
}
