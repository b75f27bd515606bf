/*
 * Lets a comment type travel inside a Bundle by writing its constant name to the Parcel and
 * restoring it with valueOf.
 */
package app.doctor.detail

import android.os.Parcel
import android.os.Parcelable

enum class CommentType : Parcelable {
    COUPON, DOCTOR, HOSPITAL;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class CommentTypeCreator : Parcelable.Creator<CommentType> {
        override fun createFromParcel(parcel: Parcel) = CommentType.valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = kotlin.arrayOfNulls<CommentType?>(size)

    }

    companion object {
        /**
         * Android finds the creator through this static field; an unknown or null name makes
         * createFromParcel throw.
         */
        @JvmField val CREATOR = CommentTypeCreator()
    }
}
