/*
 * Describes the JSON body of a hospital detail response for Gson, with @SerializedName tying each
 * property to its snake_case key. The top-level object holds comments, coupons, sections and a
 * nested Data record for the hospital itself. Only the section types are Parcelable, so only they
 * can be put in a Bundle or Intent.
 */
package com.lannoren.medicobook.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Gson sets fields by reflection, so the non-null Kotlin types are not checked at parse time, and
 * a missing key leaves null in a non-null property. The top-level description is an Int, unlike
 * the String description inside Data.
 */
data class HospitalDetailModel(
        @SerializedName("comments")
        val comments: ArrayList<Comment>,
        @SerializedName("coupon")
        val coupon: ArrayList<CouponModel>,
        @SerializedName("data")
        val data: Data,
        @SerializedName("description")
        val description: Int,
        @SerializedName("result")
        val result: String,
        @SerializedName("sections")
        val sections: ArrayList<Section>
) {
    /**
     * lat and long arrive as strings, so numeric use needs parsing. website is the only nullable
     * field, and isBookmark is a Boolean while nightOpen and public are strings.
     */
    data class Data(
            @SerializedName("address")
            val address: String,
            @SerializedName("count_comment")
            val countComment: Int,
            @SerializedName("description")
            val description: String,
            @SerializedName("email")
            val email: String,
            @SerializedName("expertise")
            val expertise: String,
            @SerializedName("hospital_id")
            val hospitalId: String,
            @SerializedName("image")
            val image: String,
            @SerializedName("is_bookmark")
            val isBookmark: Boolean,
            @SerializedName("name")
            val name: String,
            @SerializedName("night_open")
            val nightOpen: String,
            @SerializedName("public")
            val public: String,
            @SerializedName("rate")
            val rate: Int,
            @SerializedName("telephone")
            val telephone: String,
            @SerializedName("telephones")
            val telephones: String,
            @SerializedName("lat")
            val lat: String,
            @SerializedName("long")
            val long: String,
            @SerializedName("instagram")
            val instagram: String,
            @SerializedName("telegram")
            val telegram: String,
            @SerializedName("website")
            val website: String?,
            @SerializedName("whatsapp")
            val whatsapp: String
    )

    /**
     * Inside Section, the name Data resolves to the nested Section.Data below, not to the hospital
     * Data above.
     */
    @Parcelize
    data class Section(
            @SerializedName("data")
            val `data`: ArrayList<Data>,
            @SerializedName("name_group")
            val nameGroup: String
    ) : Parcelable {
        // Parcelize generates the parcel code for this pair of strings, which Section needs
        // because it parcels its data list.
        @Parcelize
        data class Data(
                @SerializedName("insurance")
                val insurance: String,
                @SerializedName("name")
                val name: String
        ) : Parcelable
    }
}
