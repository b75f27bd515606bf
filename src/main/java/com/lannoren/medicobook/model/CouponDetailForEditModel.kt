package com.lannoren.medicobook.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One of the doctor's own coupons as the editor needs it: the three editor pages (pictures,
 * additional, infos) are prefilled from data. Parcelable, because the pages get it as the "model"
 * argument (Parcelize writes the parcel code).
 */
@Parcelize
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
    @Parcelize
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
    ) : Parcelable

    /**
     * A stored picture: image is its URL, thumb the URL of its small copy.
     */
    @Parcelize
    data class Img(
        @SerializedName("image")
        val image: String,
        @SerializedName("thumb")
        val thumb: String
    ) : Parcelable
}
