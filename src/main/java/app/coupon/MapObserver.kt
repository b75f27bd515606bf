package app.coupon

import u.Resource

internal class MapObserver(private val viewModel: DetailViewModel) :
    (Resource<DetailModelMap?>?) -> Unit {
    override fun invoke(resource: Resource<DetailModelMap?>?) {
        // Failed or missing results are skipped, so updateData keeps its last value.
        if (resource != null && resource.isSuccess) {
            viewModel.updateData.a(resource.data)
        }
    }
}
