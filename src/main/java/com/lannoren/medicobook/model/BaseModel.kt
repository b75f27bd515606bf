/*
 * Open base for Gson responses carrying a numeric description, its text form and a result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

open class BaseModel {
    @SerializedName("description")
    var description: Int = 0

    /**
     * Because the class has a no-arg constructor, keys absent from the JSON leave these initial
     * values in place.
     */
    @SerializedName("description_txt")
    val descriptionStatus = ""

    @SerializedName("result")
    val result = ""
}
