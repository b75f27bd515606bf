package app.coupon

import u.Resource

internal class NoticeObserver(private val viewModel: DetailViewModel) :
    (Resource<DetailModelNotice?>?) -> Unit {
    override fun invoke(resource: Resource<DetailModelNotice?>?) {
        // Only successful results are forwarded to countryData; null or failed ones vanish.
        if (resource != null && resource.isSuccess) {
            viewModel.countryData.a(resource.data)
        }
    }
}
