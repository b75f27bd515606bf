package app.coupon

import androidx.lifecycle.MutableLiveData
import retrofit2.Response

class ResultObserver(private val viewModel: DetailViewModel) : (Response<*>?) -> Unit {
    override fun invoke(r: Response<*>?) {
        // Only successful results reach deleteData; failures and null are ignored.
        if (r?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            (viewModel.deleteData as MutableLiveData<Any?>).value = r.body()
        }
    }

}
