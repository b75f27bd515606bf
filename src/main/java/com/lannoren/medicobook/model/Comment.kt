/*
 * Holds one comment entry that Gson fills from the JSON keys date_added, full_name and txt. It
 * implements Parcelable so Android can pass it between components inside a Parcel.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("date_added")
    val dateAdded: String,
    @SerializedName("full_name")
    val fullName: String,
    @SerializedName("txt")
    val txt: String
):Parcelable{
    /**
     * Reads the three strings in the same order that writeToParcel writes them. A null string in
     * the parcel makes the !! operator throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateAdded)
        parcel.writeString(fullName)
        parcel.writeString(txt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
