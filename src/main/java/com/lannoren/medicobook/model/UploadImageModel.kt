/*
 * Holds an image upload reply carrying a url.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * descriptionStatus reads the description_txt key and is the only nullable field, so a missing
 * text is tolerated.
 */
data class UploadImageModel(
    @SerializedName("url")
    val url: String,
    @SerializedName("description")
    val description: Int,
    @SerializedName("description_txt")
    val descriptionStatus: String?,
    @SerializedName("result")
    val result: String
)
