package app.coupon3

import androidx.fragment.app.Fragment
import com.lannoren.medicobook.model.CouponDetailModel

/**
 * What the buy click of the coupon info tab carries: the fragment whose view owns the dialogs, the
 * detail's view model, the coupon being bought and the fragment whose activity switches tabs.
 */
class CouponDialogState(
    val fragment: Fragment,
    val viewModel: CouponViewModel,
    val coupon: CouponDetailModel,
    val outer: Fragment
)
