package app.coupon

import retrofit2.Response

internal class LabelObserver(private val viewModel: DetailViewModel) :
    (Response<DetailModelLabel?>?) -> Unit {
    override fun invoke(resource: Response<DetailModelLabel?>?) {
        // expertiseData receives data only from successful, non-null resources; others are
        // ignored.
        if (resource != null && resource.isSuccessful) {
            viewModel.expertiseData.a(resource.body())
        }
    }
}
