/*
 * Holds a response that Gson fills from code, description, description_txt and result, with
 * description parsed as an integer.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class BuyCouponModel(
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: Int,
    @SerializedName("description_txt") val descriptionTxt: String,
    @SerializedName("result") val result: String
)
