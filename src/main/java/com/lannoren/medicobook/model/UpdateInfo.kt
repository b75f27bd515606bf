/*
 * Gson-read update check reply: whether an update exists, whether it is forced, and a link and
 * notice text.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class UpdateInfo(
    @SerializedName("update")
    val update: Boolean,
    @SerializedName("force")
    val force: Boolean,
    @SerializedName("link")
    val link: String,
    @SerializedName("notice")
    val notice: String
)
