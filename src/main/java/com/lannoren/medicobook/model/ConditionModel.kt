/*
 * Gson target for a response with an integer description and condition and result strings.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class ConditionModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("condition")
    val condition: String,
    @SerializedName("result")
    val result: String
)
