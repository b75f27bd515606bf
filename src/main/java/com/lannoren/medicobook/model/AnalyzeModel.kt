/*
 * Gson-mapped response whose data block nests totals and one visit record. SerializedName maps
 * JSON keys such as total_copon onto camel-case properties.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class AnalyzeModel(
    @SerializedName("data")
    val data: Data,
    @SerializedName("description")
    val description: Int,
    @SerializedName("result")
    val result: String
){
    /**
     * Every total arrives as a String, so callers must parse it before doing arithmetic.
     */
    data class Data(
        @SerializedName("total_bookmark")
        val totalBookmark: String,

        @SerializedName("total_comment")
        val totalComment: String,

        @SerializedName("total_copon")
        val totalCopon: String,

        @SerializedName("visit")
        val visit: Visit
    ) {
        /**
         * The today, month and total visit counts are also strings, alongside the id and doctor_id
         * keys.
         */
        data class Visit(
            @SerializedName("doctor_id")
            val doctorId: String,

            @SerializedName("id")
            val id: String,

            @SerializedName("month")
            val month: String,

            @SerializedName("today")
            val today: String,

            @SerializedName("total")
            val total: String

        )
    }
}
