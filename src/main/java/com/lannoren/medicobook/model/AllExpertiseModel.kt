/*
 * Holds the JSON reply listing doctor expertises and their groups, which Gson fills by the
 * SerializedName keys, along with a numeric code and a result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class AllExpertiseModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("doctor_expertise")
    val doctorExpertise: List<DoctorExpertise>,
    @SerializedName("doctor_expertise_group")
    val doctorExpertiseGroup: List<DoctorExpertiseGroup>,
    @SerializedName("result")
    val result: String
) {
    /**
     * An expertise refers to its group through expertiseGroupId, which matches a
     * DoctorExpertiseGroup entry with the same id.
     */
    data class DoctorExpertise(
        @SerializedName("expertise_group_id")
        val expertiseGroupId: String,
        @SerializedName("expertise_id")
        val expertiseId: String,
        @SerializedName("name")
        val name: String
    )

    /**
     * A named group that expertises point to by id.
     */
    data class DoctorExpertiseGroup(
        @SerializedName("expertise_group_id")
        val expertiseGroupId: String,
        @SerializedName("name")
        val name: String
    )
}
