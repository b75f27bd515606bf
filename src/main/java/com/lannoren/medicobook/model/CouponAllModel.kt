/*
 * Gson target for a coupon list response. It holds a mutable ArrayList of CouponModel entries and
 * keeps total as a String, not a number.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class CouponAllModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: ArrayList<CouponModel>,
    @SerializedName("result")
    val result: String,
    @SerializedName("total")
    val total: String
)
