/*
 * Holds a walking and reward summary that Gson fills by the JSON keys in the annotations, and lets
 * it pass between Android components as a Parcelable. The outer writeToParcel writes its scalar
 * fields, hands chart data to ChartData.writeToParcel, then writes an offer count followed by each
 * Offer. CREATOR.createFromParcel reads everything back in that same sequence. A parcel carries no
 * field names, so every writer and its matching reader must keep the same field order.
 */
package com.lannoren.medicobook.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalkDataModel(
    @SerializedName("balance") val balance: String,
    @SerializedName("chart_data") val chartData: ChartData,
    @SerializedName("description") val description: Int,
    @SerializedName("offers") var offers: ArrayList<Offer>,
    @SerializedName("result") val result: String,
    @SerializedName("total_walk") val totalWalk: Int,
    @SerializedName("current_step") val current_step: String,
    @SerializedName("daily_coin") val daily_coin: Int
):Parcelable {
    data class Offer(
        @SerializedName("address_show") val addressShow: String,
        @SerializedName("coin_need") val coinNeed: String,
        @SerializedName("image") val image: String,
        @SerializedName("offer_id") val offerId: String,
        @SerializedName("title") val title: String
    ):Parcelable {
        /**
         * The five reads fill the primary constructor's parameters by position, in the order
         * writeToParcel writes them. A null string in the parcel throws at its !! rather than
         * producing an Offer.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(addressShow)
            parcel.writeString(coinNeed)
            parcel.writeString(image)
            parcel.writeString(offerId)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer {
                return Offer(parcel)
            }

            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
    data class ChartData(
        @SerializedName("month") val month: ArrayList<Int>,
        @SerializedName("today") val today: ArrayList<Int>,
        @SerializedName("week") val week: ArrayList<Int>

    ):Parcelable {
        /**
         * Kotlin evaluates arguments left to right, so these calls consume month, today and week
         * in the order writeToParcel wrote them.
         */
        constructor(parcel: Parcel) : this(
            readIntList(parcel),
            readIntList(parcel),
            readIntList(parcel)
        ) {
        }

        /**
         * Each list goes out as its size followed by its elements. For example, month [3, 5] with
         * today and week empty becomes the ints 2, 3, 5, 0, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(month.size)
            for(i in month){parcel.writeInt(i)}
            parcel.writeInt(today.size)
            for(i in today){parcel.writeInt(i)}
            parcel.writeInt(week.size)
            for(i in week){parcel.writeInt(i)}

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChartData> {
            override fun createFromParcel(parcel: Parcel): ChartData {
                return ChartData(parcel)
            }

            override fun newArray(size: Int): Array<ChartData?> {
                return arrayOfNulls(size)
            }

            // Reads a size-prefixed list of ints, as written by writeToParcel
            private fun readIntList(parcel: Parcel): ArrayList<Int> {
                var count = parcel.readInt()
                val list = ArrayList<Int>(count)
                // The loop counts down from the stored size, so a size of 0 adds nothing and
                // returns an empty list.
                while (count != 0) {
                    list.add(parcel.readInt())
                    count--
                }
                return list
            }
        }
    }

    /**
     * chartData and the offers are written inline, not as nested Parcelables. createFromParcel
     * must therefore call the nested creators directly, at the same position in the sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(balance)
        chartData.writeToParcel(parcel,0)
        parcel.writeInt(description)
        parcel.writeInt(offers.size)
        for(i in offers){i.writeToParcel(parcel,0)}
        parcel.writeString(result)
        parcel.writeInt(totalWalk)
        parcel.writeString(current_step)
        parcel.writeInt(daily_coin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalkDataModel> {
        override fun createFromParcel(parcel: Parcel): WalkDataModel {
            val balance = parcel.readString()!!
            val chartData = ChartData.CREATOR.createFromParcel(parcel)
            val desc = parcel.readInt()
            val offers : ArrayList<Offer> = ArrayList()
            // The offer count written before the offers sets the upper end of this range. A count
            // of 0 gives an empty range, so no Offer is read. A count of 2 reads two Offers of
            // five strings each.
            for(i in 1..parcel.readInt()){
                offers.add(Offer.CREATOR.createFromParcel(parcel))
            }
            val result = parcel.readString()!!
            val totalWalk = parcel.readInt()
            val current_step = parcel.readString()!!
            val daily_coin = parcel.readInt()

            // The arguments follow the constructor's parameter order, which differs from none of
            // the read order, so each local lands in its own field.
            return WalkDataModel(balance,chartData,desc,offers,result,totalWalk,current_step,daily_coin)
        }

        override fun newArray(size: Int): Array<WalkDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
