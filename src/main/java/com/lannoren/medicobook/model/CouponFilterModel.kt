/*
 * Holds a Gson-parsed reply made of a numeric description, a result string and a list of coupon
 * groups.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class CouponFilterModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Group>,
    @SerializedName("result")
    val result: String
) {
    /**
     * One group entry, read from the keys copon_group_id and name.
     */
    data class Group(
        @SerializedName("copon_group_id")
        val coponGroupId: String,
        @SerializedName("name")
        val name: String
    )
}
