/*
 * Holds the JSON reply listing insurances, which Gson fills by the SerializedName keys, along with
 * a numeric code and a result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class AllInsurancesModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Insurance>,
    @SerializedName("result")
    val result: String
) {
    /**
     * One insurance, given as an id and a name.
     */
    data class Insurance(
        @SerializedName("insurance_id")
        val insuranceId: String,
        @SerializedName("name")
        val name: String
    )
}
