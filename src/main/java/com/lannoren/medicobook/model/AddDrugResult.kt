/*
 * Holds a JSON reply that Gson fills by its SerializedName keys: a numeric code, its text and a
 * result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class AddDrugResult(
    @SerializedName("description")
    val description: Int,
    @SerializedName("description_txt")
    val descriptionTxt: String,
    @SerializedName("result")
    val result: String
)
