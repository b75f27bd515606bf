package app.coupon3

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.BoughtCouponModel
import com.lannoren.medicobook.model.BuyCouponModel
import com.lannoren.medicobook.model.CouponAllModel
import com.lannoren.medicobook.model.CouponDetailModel
import com.lannoren.medicobook.model.CouponFilterModel

class CouponViewModel(app: Application) : BaseAndroidViewModel(app) {

    val couponsLiveData by lazy { MutableLiveData<CouponAllModel>() }
    val detailLiveData by lazy { MutableLiveData<CouponDetailModel>() }
    val buyCouponLiveData by lazy { MutableLiveData<BuyCouponModel>() }

    val allMyCoupon by lazy { MutableLiveData<BoughtCouponModel>() }
    val couponFilterLiveData by lazy { MutableLiveData<CouponFilterModel>() }
    val isLoading = MutableLiveData<Boolean>()
    // The page whose request got no answer or a failed one.
    val failedPage by lazy { MutableLiveData<String>() }

    // The first request (fired by the spinners' initial selection) is skipped.
    var firstLoad = true

    fun fetchCoupons(couponGroupId: String, sort: String, page: String, nearOnly: Boolean, loading: Boolean) {
        // Posted before the first-load check, so even a skipped request updates the spinner state.
        isLoading.postValue(loading)
        if (firstLoad) {
            firstLoad = false
            return
        }
        // The sort prompt sends no sort: "0" becomes "", while "2" stays "2".
        val pSort = if (sort == "0") "" else sort
        // setValue needs this callback on the main thread; a null or failed result ends the
        // loading too and is handed on as failedPage.
        repository.fetchCoupons(couponGroupId, pSort, page, nearOnly) { resource ->
            if (resource != null && resource.isSuccessful) {
                couponsLiveData.value = resource.body()
                isLoading.postValue(false)
            } else {
                isLoading.postValue(false)
                failedPage.value = page
            }
        }
    }
}
