/*
 * Describes a place with its address, coordinates, phones, insurance and visit fields read from
 * JSON, and lets it pass between Android components as a Parcel. writeToParcel writes the fifteen
 * fields in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so both sequences must change together.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class PlanModel(
    @SerializedName("address") val address: String,
    @SerializedName("address_id") val addressId: String,
    @SerializedName("type") val type: String,
    @SerializedName("insurance_names") val insuranceNames: String,
    @SerializedName("insurance_ids") val insuranceIds: ArrayList<String>,
    @SerializedName("lat") val lat: String,
    @SerializedName("long") val long: String,
    @SerializedName("name") val name: String,
    @SerializedName("telephone") val telephone: String,
    @SerializedName("telephone2") val telephone2: String,
    @SerializedName("country_id") val country_id: String,
    @SerializedName("zone_id") val zone_id: String,
    @SerializedName("times") val times: String,
    @SerializedName("vizit") val vizit: String,
    @SerializedName("vizit_text") val vizit_text: String
) : Parcelable {
    /**
     * Reads values in declaration order. Each !! throws a NullPointerException if the parcel
     * yields null for that slot.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.createStringArrayList()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(address)
        dest.writeString(addressId)
        dest.writeString(type)
        dest.writeString(insuranceNames)
        // The insurance ID list is written fifth, matching createStringArrayList in the
        // constructor.
        dest.writeStringList(insuranceIds)
        dest.writeString(lat)
        dest.writeString(long)
        dest.writeString(name)
        dest.writeString(telephone)
        dest.writeString(telephone2)
        dest.writeString(country_id)
        dest.writeString(zone_id)
        dest.writeString(times)
        dest.writeString(vizit)
        dest.writeString(vizit_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanModel> = object : Parcelable.Creator<PlanModel> {
            override fun createFromParcel(source: Parcel): PlanModel {
                return PlanModel(source)
            }

            // Returns an all-null array of the requested size.
            override fun newArray(size: Int): Array<PlanModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
