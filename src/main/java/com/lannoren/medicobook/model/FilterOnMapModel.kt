/*
 * Gson parses a JSON reply into a status code, a result string and two optional lists, each
 * element decoded into one of the nested group classes.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * Both group lists are nullable, so callers must handle a missing or null key before iterating.
 */
data class FilterOnMapModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("expertise_groups")
    val expertiseGroups: List<ExpertiseGroup>?,
    @SerializedName("hospital_groups")
    val hospitalGroups: List<HospitalGroup>?,
    @SerializedName("result")
    val result: String
) {
    data class ExpertiseGroup(
        @SerializedName("expertise_group_id")
        val expertiseGroupId: String,
        @SerializedName("name")
        val name: String
    )

    /**
     * Unlike the outer numeric description, each hospital group has its own text description and a
     * language id.
     */
    data class HospitalGroup(
        @SerializedName("description")
        val description: String,
        @SerializedName("hospital_group_id")
        val hospitalGroupId: String,
        @SerializedName("language_id")
        val languageId: String,
        @SerializedName("name")
        val name: String
    )
}
