package app.coupon

import androidx.lifecycle.MutableLiveData
import retrofit2.Response

class ResultObserver(private val viewModel: DetailViewModel) : (Response<*>?) -> Unit {
    override fun invoke(r: Response<*>?) {
        // Only successful results reach addPlanData; failures and null are ignored.
        if (r?.isSuccessful == true) {
            @Suppress("UNCHECKED_CAST")
            (viewModel.addPlanData as MutableLiveData<Any?>).value = r.body()
        }
    }

}
