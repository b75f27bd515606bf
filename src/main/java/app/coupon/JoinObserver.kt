package app.coupon

import u.Resource

internal class JoinObserver(private val viewModel: DetailViewModel) :
    (Resource<DetailModelJoin?>?) -> Unit {
    override fun invoke(resource: Resource<DetailModelJoin?>?) {
        // Unsuccessful or null resources never reach insurancesData; only successful data passes.
        if (resource != null && resource.isSuccess) {
            viewModel.insurancesData.a(resource.data)
        }
    }
}
