/*
 * Describes one coupon as Gson reads it from JSON, and lets Android pass it between components
 * through a Parcel. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so both must change together.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CouponModel(
    @SerializedName("copon_id")
    val coponId: String,
    @SerializedName("copon_title")
    val coponTitle: String,
    @SerializedName("count_used")
    val countUsed: String,
    @SerializedName("days")
    val days: String,
    @SerializedName("href")
    val href: String?,
    @SerializedName("image")
    val image: String,
    @SerializedName("location")
    val location: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("new_price")
    val newPrice: String,
    @SerializedName("percent")
    val percent: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("rate")
    val rate: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("can_buy")
    val can_buy:Boolean
) : Parcelable {
    /**
     * Rebuilds a coupon from a parcel. Every string except href is asserted non-null with !!, so a
     * parcel missing one of those values throws here. can_buy comes back from an int, where any
     * nonzero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!=0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coponId)
        parcel.writeString(coponTitle)
        parcel.writeString(countUsed)
        parcel.writeString(days)
        parcel.writeString(href)
        parcel.writeString(image)
        parcel.writeString(location)
        parcel.writeString(name)
        parcel.writeString(newPrice)
        parcel.writeString(percent)
        parcel.writeString(price)
        parcel.writeString(rate)
        parcel.writeString(type)
        // can_buy is written as 1 or 0, which matches the readInt()!=0 in the parcel constructor.
        parcel.writeInt(if (can_buy) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so that Android finds the Parcelable.Creator it requires when
     * unparceling. newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CouponModel> {
        override fun createFromParcel(parcel: Parcel): CouponModel {
            return CouponModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponModel?> {
            return arrayOfNulls(size)
        }
    }
}
