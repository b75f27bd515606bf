package app.coupon

import u.Resource

internal class InfoObserver(private val viewModel: DetailViewModel) :
    (Resource<DetailModelInfo?>?) -> Unit {
    override fun invoke(resource: Resource<DetailModelInfo?>?) {
        // Only a non-null, successful resource reaches saveData; anything else is dropped.
        if (resource != null && resource.isSuccess) {
            viewModel.saveData.a(resource.data)
        }
    }
}
