/*
 * Gson fills each field from the JSON key in its SerializedName annotation, not from the property
 * name.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class EditProfileModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("description_txt")
    val descriptionTxt: String,
    @SerializedName("result")
    val result: String
)
