/*
 * Holds a rule's condition text alongside the Int description and String result that recur across
 * these responses.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class RulesModel(
    @SerializedName("condition")
    val condition: String,
    @SerializedName("description")
    val description: Int,
    @SerializedName("result")
    val result: String
)
