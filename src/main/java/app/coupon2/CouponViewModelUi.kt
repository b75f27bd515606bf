package app.coupon2

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.CouponDetailForEditModel
import com.lannoren.medicobook.model.CouponGroupModel
import androidx.lifecycle.MutableLiveData

/**
 * Holds what the coupon observers forward; descLiveData is fed by both the detail and status
 * observers.
 */
class CouponViewModelUi(application: Application) : ImageUploadViewModel(application) {
    val groupsLiveData = MutableLiveData<List<CouponGroupModel.Group>>()
    val descLiveData = MutableLiveData<BaseModel>()
    val editLiveData = MutableLiveData<CouponDetailForEditModel>()
    @JvmField val submitLiveData = MutableLiveData<BaseModel>()

    fun getSubmitLiveData() = submitLiveData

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

    /** Deletes one of the doctor's coupons (the repository's logout slot is the coupon delete). */
    fun deleteCoupon(couponId: String) {
        repository.logout(couponId, CouponSubmitObserver(this))
    }
}
