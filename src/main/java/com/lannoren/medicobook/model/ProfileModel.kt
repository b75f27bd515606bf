/*
 * Holds a user profile read by Gson, with each JSON key bound to a property through
 * SerializedName.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * description is an Int code, while result is a String.
 */
data class ProfileModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("edu")
    val edu: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("lastname")
    val lastname: String,
    @SerializedName("result")
    val result: String
)
