package app.coupon

import u.Resource

internal class PageErrorObserver(private val viewModel: DetailViewModel) :
    (Resource<ShiftDateDescriptionModel>?) -> Unit {
    override fun invoke(resource: Resource<ShiftDateDescriptionModel>?) {
        // Null or failed resources are ignored; only successful data is forwarded.
        if (resource != null && resource.isSuccess) {
            viewModel.removeData.a(resource.data)
        }
    }
}
