package app.coupon3

import u.x

class ResultHandler(private val viewModel: CouponViewModel): Function1<x<*>?, Unit> {
    override fun invoke(result: x<*>?) {
        // Only a true a() updates detailLiveData; a null result or any other outcome leaves it
        // unchanged.
        if(result?.a() == true) {
            viewModel.detailLiveData.value = result.b as App
        }
    }
}
