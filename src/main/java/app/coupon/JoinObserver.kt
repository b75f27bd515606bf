package app.coupon

import retrofit2.Response

internal class JoinObserver(private val viewModel: DetailViewModel) :
    (Response<DetailModelJoin?>?) -> Unit {
    override fun invoke(resource: Response<DetailModelJoin?>?) {
        // Unsuccessful or null resources never reach insurancesData; only successful data passes.
        if (resource != null && resource.isSuccessful) {
            viewModel.insurancesData.a(resource.body())
        }
    }
}
