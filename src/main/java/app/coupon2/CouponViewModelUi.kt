package app.coupon2

import android.app.Application
import app.core.ImageUploadViewModel
import com.lannoren.medicobook.model.BaseModel
import com.lannoren.medicobook.model.CouponDetailForEditModel
import com.lannoren.medicobook.model.CouponGroupModel
import m.o.q_2

/**
 * Holds what the coupon observers forward; descLiveData is fed by both the detail and status
 * observers.
 */
class CouponViewModelUi(application: Application) : ImageUploadViewModel(application) {
    val groupsLiveData = q_2<List<CouponGroupModel.X>>()
    val descLiveData = q_2<BaseModel>()
    val editLiveData = q_2<CouponDetailForEditModel>()
    val submitLiveData = q_2<BaseModel>()
}
