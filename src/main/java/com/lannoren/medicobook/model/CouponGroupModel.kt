package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * Same shape as CouponFilterModel, but its nested X is a distinct type, so the two lists are not
 * interchangeable.
 */
data class CouponGroupModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<X>,
    @SerializedName("result")
    val result: String
) {
    data class X(
        @SerializedName("copon_group_id")
        val coponGroupId:String,
        @SerializedName("name")
        val name: String
    )
}
