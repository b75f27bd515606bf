/*
 * Holds a response that Gson fills from keys description, list and result. Each list item carries
 * a code, a copon_id and a copon_title.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class BoughtCouponModel(
    @SerializedName("description") val description: Int,
    @SerializedName("list") val list: List<Coupon>,
    @SerializedName("result") val result: String
) {
    data class Coupon(
        @SerializedName("code") val code: String,
        @SerializedName("copon_id") val coponId: String,
        @SerializedName("copon_title") val coponTitle: String
    )
}
