package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One of the doctor's own coupons as the editor needs it: the three editor pages (pictures,
 * additional, infos) are prefilled from data. Parcelable, because the pages get it as the "model"
 * argument.
 */
data class CouponDetailForEditModel(
    @SerializedName("data")
    val data: Data,
    @SerializedName("description")
    val description: Int,
    @SerializedName("result")
    val result: String
) : Parcelable {

    /**
     * The yes/no fields hold "1" for yes. Prices, count, dates and the location are strings, as the
     * editor shows them.
     */
    data class Data(
        @SerializedName("copon_group_id")
        val coponGroupId: String,
        @SerializedName("copon_title")
        val coponTitle: String,
        @SerializedName("price")
        val price: String,
        @SerializedName("percent")
        val percent: String,
        @SerializedName("count")
        val count: String,
        @SerializedName("begin_date")
        val beginDate: String,
        @SerializedName("end_date")
        val endDate: String,
        @SerializedName("visual_address")
        val visualAddress: String,
        @SerializedName("address")
        val address: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("lat")
        val lat: String,
        @SerializedName("long")
        val long: String,
        @SerializedName("have_net")
        val haveNet: String,
        @SerializedName("card_reader")
        val cardReader: String,
        @SerializedName("need_hamahangi")
        val needHamahangi: String,
        @SerializedName("need_code_call")
        val needCodeCall: String,
        @SerializedName("days_hamahangi")
        val daysHamahangi: String,
        @SerializedName("hours_service")
        val hoursService: String,
        @SerializedName("hours_pashokh")
        val hoursPashokh: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("copon_images")
        val coponImages: ArrayList<Img>
    ) : Parcelable {
        /**
         * Reads in exactly the order writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(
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
            parcel.createTypedArrayList(Img.CREATOR)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(coponGroupId)
            parcel.writeString(coponTitle)
            parcel.writeString(price)
            parcel.writeString(percent)
            parcel.writeString(count)
            parcel.writeString(beginDate)
            parcel.writeString(endDate)
            parcel.writeString(visualAddress)
            parcel.writeString(address)
            parcel.writeString(phone)
            parcel.writeString(lat)
            parcel.writeString(long)
            parcel.writeString(haveNet)
            parcel.writeString(cardReader)
            parcel.writeString(needHamahangi)
            parcel.writeString(needCodeCall)
            parcel.writeString(daysHamahangi)
            parcel.writeString(hoursService)
            parcel.writeString(hoursPashokh)
            parcel.writeString(description)
            parcel.writeTypedList(coponImages)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A stored picture: image is its URL, thumb the URL of its small copy.
     */
    data class Img(
        @SerializedName("image")
        val image: String,
        @SerializedName("thumb")
        val thumb: String
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(image)
            parcel.writeString(thumb)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Img> {
            override fun createFromParcel(parcel: Parcel): Img {
                return Img(parcel)
            }

            override fun newArray(size: Int): Array<Img?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Data>(Data::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
        parcel.writeInt(description)
        parcel.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponDetailForEditModel> {
        override fun createFromParcel(parcel: Parcel): CouponDetailForEditModel {
            return CouponDetailForEditModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponDetailForEditModel?> {
            return arrayOfNulls(size)
        }
    }
}
