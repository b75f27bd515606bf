package app.coupon

import u.Resource

internal class LabelObserver(private val viewModel: DetailViewModel) :
    (Resource<DetailModelLabel?>?) -> Unit {
    override fun invoke(resource: Resource<DetailModelLabel?>?) {
        // expertiseData receives data only from successful, non-null resources; others are
        // ignored.
        if (resource != null && resource.isSuccess) {
            viewModel.expertiseData.a(resource.data)
        }
    }
}
