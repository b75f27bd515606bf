/*
 * Holds an offer's details as read from JSON. Gson maps each snake_case key to a Kotlin property
 * and the nested "data" object to Data.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class OfferDetailModel(
    @SerializedName("condition_to_buy")
    val conditionToBuy: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("description")
    val description: Int,
    @SerializedName("result")
    val result: String
) {
    /**
     * Maps the object under "data". The keys box_1 to box_3 fill box1 to box3, and images is read
     * as a list of strings.
     */
    data class Data(
        @SerializedName("box_1")
        val box1: String,
        @SerializedName("box_2")
        val box2: String,
        @SerializedName("box_3")
        val box3: String,
        @SerializedName("images")
        val images: List<String>,
        @SerializedName("title")
        val title: String
    )
}
