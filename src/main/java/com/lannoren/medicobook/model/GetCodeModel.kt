/*
 * Holds a Gson-parsed reply with a numeric description code, its text in descriptionTxt, and a
 * result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class GetCodeModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("description_txt")
    val descriptionTxt: String,
    @SerializedName("result")
    val result: String
)
