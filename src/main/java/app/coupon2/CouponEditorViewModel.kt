package app.coupon2

import android.app.Application
import app.core.BaseAndroidViewModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.CouponDetailForEditModel
import com.lannoren.medicobook.model.CouponGroupModel
import androidx.lifecycle.MutableLiveData

/**
 * Holds what the coupon observers forward; saveLiveData is fed by both the detail and status
 * observers.
 */
class CouponEditorViewModel(application: Application) : BaseAndroidViewModel(application) {
    val groupsLiveData = MutableLiveData<List<CouponGroupModel.Group>>()
    val saveLiveData = MutableLiveData<BaseModel>()
    val editLiveData = MutableLiveData<CouponDetailForEditModel>()
    @JvmField val deleteLiveData = MutableLiveData<BaseModel>()

    fun getDeleteLiveData() = deleteLiveData

    /** Creates a coupon from the three editor pages; the picture URLs go as one comma-separated string. */
    fun sendRequest(
        body: CouponMapFragment.CouponRequestBody,
        additionalBody: CouponAdditionalFragment.AdditionalRequestBody,
        imageUrls: List<String>
    ) {
        repository.addCoupon(body, additionalBody, imageUrls.joinToString(","), CouponDetailObserver(this))
    }

    /** Saves the editor pages over the coupon with this id. */
    fun updateRequest(
        couponId: String,
        body: CouponMapFragment.CouponRequestBody,
        additionalBody: CouponAdditionalFragment.AdditionalRequestBody,
        imageUrls: List<String>
    ) {
        repository.editCoupon(couponId, body, additionalBody, imageUrls.joinToString(","), CouponStatusObserver(this))
    }

    /** Deletes one of the doctor's coupons (the repository's deleteCoupon slot is the coupon delete). */
    fun deleteCoupon(couponId: String) {
        repository.deleteCoupon(couponId, CouponSubmitObserver(this))
    }
}
