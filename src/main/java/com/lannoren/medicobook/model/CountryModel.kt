/*
 * Gson target for a country list response. Each Country holds its id, its name and a nested list
 * of Zone entries, each with a name and a zone_id.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class CountryModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Country>,
    @SerializedName("result")
    val result: String
) {
    data class Country(
        @SerializedName("country_id")
        val countryId: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("zone")
        val zone: List<Zone>
    ) {
        /**
         * Zone is nested inside Country, so outside code refers to it as
         * CountryModel.Country.Zone.
         */
        data class Zone(
            @SerializedName("name")
            val name: String,
            @SerializedName("zone_id")
            val zoneId: String
        )
    }
}
