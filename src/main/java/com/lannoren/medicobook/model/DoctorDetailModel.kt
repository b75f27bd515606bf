/*
 * Holds the doctor-detail response that Gson maps from the JSON keys in @SerializedName, and turns
 * it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel are a pair that
 * must keep the same order: comments, coupons, the nested Data, the description int, plans, then
 * the result string. Each list goes out as its size followed by its items. Comments and coupons
 * use their own writeToParcel and CREATOR, while plans go through writeParcelable and
 * readParcelable. A reorder on one side only makes the reader take values from the wrong
 * positions.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DoctorDetailModel(
    @SerializedName("comments")
    val comments: ArrayList<Comment>,
    @SerializedName("coupon")
    val coupon: ArrayList<CouponModel>,
    @SerializedName("data")
    val data: Data,
    @SerializedName("description")
    val description: Int,
    @SerializedName("plans")
    val plans: ArrayList<PlanModel>,
    @SerializedName("result")
    val result: String
) : Parcelable {
    /**
     * The doctor profile from the JSON "data" object; it is written inline inside the outer
     * model's parcel stream.
     */
    data class Data(
        @SerializedName("count_comment")
        val countComment: Int,
        @SerializedName("count_rate")
        val countRate: Int,
        @SerializedName("description")
        val description: String,
        @SerializedName("doctor_id")
        val doctorId: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("expertise")
        val expertise: String,
        @SerializedName("expertise_info_g")
        val expertise_info_g: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("instagram")
        val instagram: String,
        @SerializedName("is_bookmark")
        val isBookmark: Boolean,
        @SerializedName("name")
        val name: String,
        @SerializedName("rate")
        val rate: String,
        @SerializedName("telegram")
        val telegram: String,
        @SerializedName("telephone")
        val telephone: String,
        @SerializedName("website")
        val website: String,
        @SerializedName("whatsapp")
        val whatsapp: String
    ) : Parcelable {

        /**
         * Writes fields in constructor order, which createFromParcel reads back by position; a
         * null string, for example from a JSON key Gson left unset, is written as null and later
         * fails the matching readString()!!.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(countComment)
            parcel.writeInt(countRate)
            parcel.writeString(description)
            parcel.writeString(doctorId)
            parcel.writeString(email)
            parcel.writeString(expertise)
            parcel.writeString(expertise_info_g)
            parcel.writeString(image)
            parcel.writeString(instagram)
            // The flag is written as 1 or 0 and restored by comparing the int with zero.
            parcel.writeInt(if (isBookmark) 1 else 0)
            parcel.writeString(name)
            parcel.writeString(rate)
            parcel.writeString(telegram)
            parcel.writeString(telephone)
            parcel.writeString(website)
            parcel.writeString(whatsapp)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads in the same order writeToParcel wrote: two ints, seven strings, the
                // bookmark int, then six strings.
                return Data(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The size prefix tells the reader how many items to take; with 2 comments and no coupons
        // the stream starts with 2, the two comment payloads, then 0.
        parcel.writeInt(comments.size)
        for (comment in comments) {
            comment.writeToParcel(parcel, 0)
        }
        parcel.writeInt(coupon.size)
        for (couponModel in coupon) {
            couponModel.writeToParcel(parcel, 0)
        }
        // Written without writeParcelable, so no class name comes first and the reader calls
        // Data.CREATOR directly.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(description)

        parcel.writeInt(plans.size)
        for (plan in plans) {
            // writeParcelable stores the class name ahead of each plan, so the reader must use
            // readParcelable here.
            parcel.writeParcelable(plan, flags)
        }

        parcel.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctorDetailModel> {
        override fun createFromParcel(parcel: Parcel): DoctorDetailModel {
            val commentCount = parcel.readInt()
            val comments = ArrayList<Comment>(commentCount)
            for (i in 0 until commentCount) {
                comments.add(Comment.CREATOR.createFromParcel(parcel))
            }
            val couponCount = parcel.readInt()

            val coupon = ArrayList<CouponModel>(couponCount)
            for (i in 0 until couponCount) {
                coupon.add(CouponModel.CREATOR.createFromParcel(parcel))
            }
            val data = Data.CREATOR.createFromParcel(parcel)
            val description = parcel.readInt()


            val planCount = parcel.readInt()

            val plans = ArrayList<PlanModel>(planCount)
            for (i in 0 until planCount) {
                // Resolves the class name that writeParcelable stored using this model's class
                // loader; the !! throws if a null entry comes back.
                plans.add(parcel.readParcelable(DoctorDetailModel::class.java.classLoader)!!)
            }
            val result = parcel.readString()
            // result is the last value in the stream; the !! throws if a null string was written
            // for it.
            return DoctorDetailModel(comments,coupon,data,description,plans,result!!)
        }

        override fun newArray(size: Int): Array<DoctorDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}
