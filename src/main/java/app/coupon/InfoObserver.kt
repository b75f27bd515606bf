package app.coupon

import retrofit2.Response

internal class InfoObserver(private val viewModel: DetailViewModel) :
    (Response<DetailModelInfo?>?) -> Unit {
    override fun invoke(resource: Response<DetailModelInfo?>?) {
        // Only a non-null, successful resource reaches saveData; anything else is dropped.
        if (resource != null && resource.isSuccessful) {
            viewModel.saveData.a(resource.body())
        }
    }
}
