/*
 * Holds a token response: the token string, an Int type, and both a numeric and a text
 * description.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class TokenModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("description_txt")
    val descriptionTxt: String,
    @SerializedName("result")
    val result: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("type")
    val type: Int
)
