/*
 * Holds one reply listing the available filters and insurances, filled by Gson from the JSON keys
 * named in each SerializedName. Doctor and hospital filters each come as two lists: the second
 * list repeats the group id field of the first and adds its own item id, so its entries can be
 * grouped under first-level names by matching that id.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class GetAllFiltersModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("doctor_filter_1")
    val doctorFilter1: List<DoctorFilter1>,
    @SerializedName("doctor_filter_2")
    val doctorFilter2: List<DoctorFilter2>,
    @SerializedName("hospital_filter_1")
    val hospitalFilter1: List<HospitalFilter1>,
    @SerializedName("hospital_filter_2")
    val hospitalFilter2: List<HospitalFilter2>,
    @SerializedName("insurances")
    val insurances: List<Insurance>,
    @SerializedName("result")
    val result: String,
    @SerializedName("count")
    val count: String
) {
    data class DoctorFilter1(
        @SerializedName("expertise_group_id")
        val expertiseGroupId: String,
        @SerializedName("name")
        val name: String
    )

    /**
     * Groups under the DoctorFilter1 entry with an equal expertiseGroupId.
     */
    data class DoctorFilter2(
        @SerializedName("expertise_group_id")
        val expertiseGroupId: String,
        @SerializedName("expertise_id")
        val expertiseId: String,
        @SerializedName("name")
        val name: String
    )

    data class HospitalFilter1(
        @SerializedName("attribute_group_id")
        val attributeGroupId: String,
        @SerializedName("name")
        val name: String
    )

    data class HospitalFilter2(
        @SerializedName("attribute_group_id")
        val attributeGroupId: String,
        @SerializedName("attribute_id")
        val attributeId: String,
        @SerializedName("name")
        val name: String
    )

    data class Insurance(
        @SerializedName("insurance_id")
        val insuranceId: String,
        @SerializedName("name")
        val name: String
    )
}
