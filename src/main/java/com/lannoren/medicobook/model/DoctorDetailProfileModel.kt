/*
 * Holds the doctor-profile response that Gson builds from JSON, with the profile nested under
 * "list" and its expertise entries as nested classes. Only the three expertise entry classes are
 * Parcelable, so single entries or lists of them can go into Intents or Bundles, while Profile and
 * the outer class cannot. Each of those classes writes its String fields to a Parcel in
 * declaration order, and its CREATOR reads them back in that same order. Within Profile, coupon
 * and plans are the only reassignable properties.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Gson maps the response's top-level keys here. "description" is an Int at this level but a String
 * inside Profile, so the two must not be swapped.
 */
data class DoctorDetailProfileModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: Profile,
    @SerializedName("result")
    val result: String
) {
    /**
     * The doctor's own profile, as the dashboard shows and edits it.
     */
    data class Profile(
        @SerializedName("all_expertise")
        val allExpertise: ArrayList<AllExpertise>?,
        @SerializedName("all_g_expertise")
        val allGExpertise: ArrayList<AllGExpertise>?,
        @SerializedName("coupon")
        var coupon: ArrayList<CouponModel>?,
        @SerializedName("description")
        val description: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("expertise_g_selected")
        val expertiseGSelected: String?,
        @SerializedName("expertise_info")
        val expertiseInfo: ArrayList<ExpertiseInfo>?,
        @SerializedName("expertise_selected")
        val expertiseSelected: ArrayList<String>,
        @SerializedName("firstname")
        val firstname: String,
        @SerializedName("gender")
        val gender: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("instagram")
        val instagram: String,
        @SerializedName("lastname")
        val lastname: String,
        @SerializedName("nezam")
        val nezam: String,
        @SerializedName("plans")
        var plans: ArrayList<PlanModel>?,
        @SerializedName("telegram")
        val telegram: String,
        @SerializedName("telephone")
        val telephone: String,
        @SerializedName("thumb")
        val thumb: String?,
        @SerializedName("website")
        val website: String,
        @SerializedName("whatsapp")
        val whatsapp: String
    ) {
        /**
         * A group-level expertise choice: an id and a display name, parceled as two Strings.
         */
        data class AllGExpertise(
            @SerializedName("expertise_group_id")
            val expertiseGroupId: String,
            @SerializedName("name")
            val name: String
        ) : Parcelable {
            /**
             * The order of these writes is the parceled layout, and createFromParcel must read the
             * same fields in the same order, so adding or reordering a property means changing
             * both.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(expertiseGroupId)
                parcel.writeString(name)
            }

            /**
             * Returning 0 declares that the parceled content holds no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The platform finds the unparceling factory through a static field named CREATOR,
             * which a companion object with this name provides, so renaming it makes reading from
             * a Parcel fail.
             */
            companion object CREATOR : Parcelable.Creator<AllGExpertise> {
                /**
                 * Arguments map by position: the first read becomes expertiseGroupId and the
                 * second becomes name. Each !! throws NullPointerException if null was written, so
                 * both fields must be non-null when parceled.
                 */
                override fun createFromParcel(parcel: Parcel): AllGExpertise {
                    return AllGExpertise(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                /**
                 * Called when an array of these is unparceled; it returns null slots that the
                 * caller fills.
                 */
                override fun newArray(size: Int): Array<AllGExpertise?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One selectable expertise that carries the same expertiseGroupId key as AllGExpertise,
         * with isDeleted kept as a String rather than a Boolean.
         */
        data class AllExpertise(
            @SerializedName("expertise_group_id")
            val expertiseGroupId: String,
            @SerializedName("expertise_id")
            val expertiseId: String,
            @SerializedName("is_deleted")
            val isDeleted: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("name_en")
            val nameEn: String
        ) : Parcelable {
            /**
             * These five writes pair one-to-one with the five reads in createFromParcel. For
             * example, ("3", "12", "0", "Cardio", "Cardiology") comes back unchanged only while
             * both orders stay identical.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(expertiseGroupId)
                parcel.writeString(expertiseId)
                parcel.writeString(isDeleted)
                parcel.writeString(name)
                parcel.writeString(nameEn)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<AllExpertise> {
                /**
                 * Every field is a String, so swapping two reads would put name into nameEn with
                 * no type error to catch it.
                 */
                override fun createFromParcel(parcel: Parcel): AllExpertise {
                    return AllExpertise(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AllExpertise?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Has the same fields as AllExpertise plus gName, which sits third in both the write order
         * and the read order.
         */
        data class ExpertiseInfo(
            @SerializedName("expertise_group_id")
            val expertiseGroupId: String,
            @SerializedName("expertise_id")
            val expertiseId: String,
            @SerializedName("g_name")
            val gName: String,
            @SerializedName("is_deleted")
            val isDeleted: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("name_en")
            val nameEn: String
        ) : Parcelable {
            /**
             * gName is written between expertiseId and isDeleted, so the reader must consume it
             * third.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(expertiseGroupId)
                parcel.writeString(expertiseId)
                parcel.writeString(gName)
                parcel.writeString(isDeleted)
                parcel.writeString(name)
                parcel.writeString(nameEn)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ExpertiseInfo> {
                override fun createFromParcel(parcel: Parcel): ExpertiseInfo {
                    // All six reads use !!, so any field that was null at write time makes this
                    // throw.
                    return ExpertiseInfo(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ExpertiseInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
