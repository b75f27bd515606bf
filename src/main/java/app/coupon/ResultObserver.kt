package app.coupon

import androidx.lifecycle.MutableLiveData

class ResultObserver(private val viewModel: DetailViewModel) : (Resource<*>?) -> Unit {
    override fun invoke(r: Resource<*>?) {
        // Only successful results reach deleteData; failures and null are ignored.
        if (r?.isSuccess() == true) {
            @Suppress("UNCHECKED_CAST")
            (viewModel.deleteData as MutableLiveData<Any?>).value = r.data
        }
    }

}
