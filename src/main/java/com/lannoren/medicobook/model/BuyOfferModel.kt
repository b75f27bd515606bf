/*
 * Has the same shape as BuyCouponModel: code, integer description, description_txt and result,
 * mapped by their SerializedName keys.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class BuyOfferModel(
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: Int,
    @SerializedName("description_txt") val descriptionTxt: String,
    @SerializedName("result") val result: String
)
