/*
 * Holds a bookmarks response that Gson fills from its SerializedName keys: an integer description,
 * doctor and hospital bookmark lists, and a result string. It also lets the whole response pass
 * through an Android Parcel. writeToParcel and the Parcel constructors must agree exactly on
 * order. The outer model goes description, doctor list, hospital list, result. Each Bookmark goes
 * as its ten strings in declared order. The CREATOR companions are the entry points Android uses
 * to rebuild instances from a Parcel.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BookMarkModel(
    @SerializedName("description") val description: Int,
    @SerializedName("list_doctor") val listDoctor: ArrayList<Bookmark>,
    @SerializedName("list_hospital") val listHospital: ArrayList<Bookmark>,
    @SerializedName("result") val result: String): Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them, so the first readEntries call yields the
     * doctor list and the second the hospital list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        readEntries(parcel),
        readEntries(parcel),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(description)
        // Each list is written as its size followed by the entries themselves
        parcel.writeInt(listDoctor.size)
        for (entry in listDoctor) {
            // Entries go in without a null marker, so readEntries must read them back with
            // Bookmark.CREATOR directly.
            entry.writeToParcel(parcel, 0)
        }
        // Written after the doctor list because the constructor's second readEntries call consumes
        // it.
        parcel.writeInt(listHospital.size)
        for (entry in listHospital) {
            entry.writeToParcel(parcel, 0)
        }
        parcel.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<BookMarkModel> {
        override fun createFromParcel(parcel: Parcel): BookMarkModel {
            return BookMarkModel(parcel)
        }

        override fun newArray(size: Int): Array<BookMarkModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the size prefix and then that many Bookmarks; for example, a count of 2 makes two
         * createFromParcel calls before the loop reaches 0. A count of 0 returns an empty list. A
         * negative count makes the ArrayList constructor throw IllegalArgumentException.
         */
        private fun readEntries(parcel: Parcel): ArrayList<Bookmark> {
            var count = parcel.readInt()
            val entries = ArrayList<Bookmark>(count)
            while (count != 0) {
                entries.add(Bookmark.CREATOR.createFromParcel(parcel))
                count--
            }
            return entries
        }
    }

    /**
     * One doctor or hospital entry, with every value, counts and rate included, kept as a string;
     * only countRate and expertise_info_g may be null.
     */
    data class Bookmark(
        @SerializedName("address") val address: String,
        @SerializedName("count_comment") val countComment: String,
        @SerializedName("count_rate") val countRate: String?,
        @SerializedName("expertise") val expertise: String,
        @SerializedName("id") val id: String,
        @SerializedName("image") val image: String,
        @SerializedName("name") val name: String,
        @SerializedName("rate") val rate: String,
        @SerializedName("href") val href: String,
        @SerializedName("expertise_info_g") val expertise_info_g: String?
    ):Parcelable{
        /**
         * Reads ten strings in writeToParcel order. The two nullable fields skip !!, so a null
         * read into any other field throws NullPointerException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()) {
        }

        /**
         * This order must stay in step with the Parcel constructor, because any swap shifts every
         * later field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(address)
            parcel.writeString(countComment)
            parcel.writeString(countRate)
            parcel.writeString(expertise)
            parcel.writeString(id)
            parcel.writeString(image)
            parcel.writeString(name)
            parcel.writeString(rate)
            parcel.writeString(href)
            parcel.writeString(expertise_info_g)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Bookmark> {
            override fun createFromParcel(parcel: Parcel): Bookmark {
                return Bookmark(parcel)
            }

            override fun newArray(size: Int): Array<Bookmark?> {
                return arrayOfNulls(size)
            }
        }

    }
}
