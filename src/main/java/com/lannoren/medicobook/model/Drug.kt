/*
 * Holds one drug entry that Gson maps from JSON, with the "id" key stored as customerDrugsId and
 * all values kept as strings.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class Drug(
    @SerializedName("id")
    val customerDrugsId: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("period")
    val period: String,
    @SerializedName("time_start")
    val timeStart: String
)
