package app.coupon

import retrofit2.Response

internal class MapObserver(private val viewModel: DetailViewModel) :
    (Response<DetailModelMap?>?) -> Unit {
    override fun invoke(resource: Response<DetailModelMap?>?) {
        // Failed or missing results are skipped, so updateData keeps its last value.
        if (resource != null && resource.isSuccessful) {
            viewModel.updateData.a(resource.body())
        }
    }
}
