/*
 * Holds the server response for a coupon's detail page, which Gson fills from the JSON keys named
 * in the SerializedName annotations, and lets it pass between Android components as a Parcelable.
 * The outer model wraps one nested Coupon, and each Coupon holds a list of Comment records and a
 * list of image strings. writeToParcel stores the fields in declaration order, and each Parcel
 * constructor reads them back in exactly that order. Adding, removing or reordering a field
 * therefore means changing both the write side and the read side together.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CouponDetailModel(
    @SerializedName("condition_to_buy")
    val conditionToBuy: String,
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: Coupon,
    @SerializedName("result")
    val result: String
) : Parcelable {
    /**
     * The coupon itself, as its detail page shows it.
     */
    data class Coupon(
        @SerializedName("address")
        val address: String,
        @SerializedName("can_buy")
        val canBuy: Boolean,
        @SerializedName("comments")
        val comments: ArrayList<Comment>,
        @SerializedName("condition")
        val condition: String,
        @SerializedName("copon_id")
        val coponId: String,
        @SerializedName("copon_title")
        val coponTitle: String,
        @SerializedName("count")
        val count: String,
        @SerializedName("count_comment")
        val countComment: String,
        @SerializedName("count_rate")
        val countRate: String,
        @SerializedName("count_used")
        val countUsed: String,
        @SerializedName("days")
        val days: String,
        @SerializedName("days_time")
        val daysTime: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("images")
        val images: ArrayList<String>,
        @SerializedName("lat")
        val lat: String,
        @SerializedName("long")
        val long: String,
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
        val type: String
    ) : Parcelable {
        /**
         * The Android framework uses this creator to rebuild a Coupon from a Parcel; newArray(3)
         * returns an array of three nulls for the framework to fill.
         */
        companion object CREATOR : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel): Coupon {
                return Coupon(parcel)
            }

            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }

        // Lists are stored as a size followed by their elements, without presence flags
        @Suppress("UNCHECKED_CAST")
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt().let { size ->
                ArrayList<Comment>(size).apply { repeat(size) { add(Comment.CREATOR.createFromParcel(parcel)) } }
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().let { size ->
                ArrayList<String?>(size).apply { repeat(size) { add(parcel.readString()) } } as ArrayList<String>
            },
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        /**
         * Every value must be written in the order the Parcel constructor reads it, because the
         * Parcel stores positions, not field names.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(address)
            // The Boolean is stored as an Int; the reader treats any nonzero value as true, so 1
            // reads back as true and 0 as false.
            dest.writeInt(if (canBuy) 1 else 0)
            // The count comes first so the reader knows how many Comment records follow; an empty
            // list writes only 0. With two comments, the Parcel gets 2 and then two records, each
            // written by Comment's own writeToParcel and read back by Comment.CREATOR, so those
            // two must match.
            dest.writeInt(comments.size)
            for (comment in comments) {
                comment.writeToParcel(dest, 0)
            }
            dest.writeString(condition)
            dest.writeString(coponId)
            dest.writeString(coponTitle)
            dest.writeString(count)
            dest.writeString(countComment)
            dest.writeString(countRate)
            dest.writeString(countUsed)
            dest.writeString(days)
            dest.writeString(daysTime)
            dest.writeString(description)
            // Uses the same count-then-elements layout; the reader collects the strings through
            // readString and then casts the list without a check.
            dest.writeInt(images.size)
            for (image in images) {
                dest.writeString(image)
            }
            dest.writeString(lat)
            dest.writeString(long)
            dest.writeString(name)
            dest.writeString(newPrice)
            dest.writeString(percent)
            dest.writeString(price)
            dest.writeString(rate)
            dest.writeString(type)
        }

        /**
         * Returning 0 tells the framework that the object contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * Lets the framework rebuild the outer model, and lets callers size arrays of it.
     */
    companion object CREATOR : Parcelable.Creator<CouponDetailModel> {
        override fun createFromParcel(parcel: Parcel): CouponDetailModel {
            return CouponDetailModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponDetailModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads conditionToBuy, then the Int description, then the nested Coupon at the current
     * position, then result. The !! makes construction throw if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        Coupon.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    ) {
    }

    /**
     * Here description is an Int, so writeInt is used, unlike the String description inside
     * Coupon.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(conditionToBuy)
        dest.writeInt(description)
        // The nested Coupon is written inline without a class tag, so the Parcel constructor reads
        // it directly through Coupon.CREATOR at this same position.
        list.writeToParcel(dest, 0)
        dest.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }
}
