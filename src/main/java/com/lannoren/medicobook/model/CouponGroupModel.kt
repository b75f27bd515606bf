package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * Same shape as CouponFilterModel, but its nested Group is a distinct type, so the two lists are not
 * interchangeable.
 */
data class CouponGroupModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Group>,
    @SerializedName("result")
    val result: String
) {
    data class Group(
        @SerializedName("copon_group_id")
        val coponGroupId:String,
        @SerializedName("name")
        val name: String
    )
}
