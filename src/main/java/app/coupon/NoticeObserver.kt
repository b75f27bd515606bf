package app.coupon

import retrofit2.Response

internal class NoticeObserver(private val viewModel: DetailViewModel) :
    (Response<DetailModelNotice?>?) -> Unit {
    override fun invoke(resource: Response<DetailModelNotice?>?) {
        // Only successful results are forwarded to countryData; null or failed ones vanish.
        if (resource != null && resource.isSuccessful) {
            viewModel.countryData.a(resource.body())
        }
    }
}
