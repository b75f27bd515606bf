/*
 * Wraps the JSON data object as an UpdateInfo on top of BaseModel.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

class VersionModel(
    @SerializedName("data")
    val data: UpdateInfo
) : BaseModel()
