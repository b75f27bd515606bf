/*
 * Describes the JSON body of a map-data response, which Gson fills in through the SerializedName
 * keys. The top level holds the result and description fields and a Places object. Places splits
 * doctors, drugstores and hospitals into three lists. Each entry keeps its coordinates in lat_long
 * as a list of strings, not numbers.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class DataOnMapModel(
    @SerializedName("description") val description: Int,
    @SerializedName("list") val list: Places,
    @SerializedName("result") val result: String
) {
    /**
     * The doctors, drugstores and hospitals to mark on the map, each list under its own key.
     */
    data class Places(
        @SerializedName("doctor") val doctor: ArrayList<Doctor>,
        @SerializedName("drugstore") val drugstore: ArrayList<DrugStore>,
        @SerializedName("hospital") val hospital: ArrayList<Hospital>
    ) {
        /**
         * Doctor has one field the other place types lack, expertise, and it is the only field
         * declared nullable. In every place type, type is the only var, so it can be changed after
         * parsing.
         */
        data class Doctor(
            @SerializedName("address") val address: String,
            @SerializedName("expertise") val expertise: String?,
            @SerializedName("id") val id: String,
            @SerializedName("lat_long") val latLong: ArrayList<String>,
            @SerializedName("name") val name: String,
            @SerializedName("telephone") val telephone: String,
            @SerializedName("type") var type: Int
        )

        /**
         * DrugStore has the same fields as Hospital, but they are separate classes, so each list
         * keeps its own element type.
         */
        data class DrugStore(
            @SerializedName("address") val address: String,
            @SerializedName("id") val id: String,
            @SerializedName("lat_long") val latLong: ArrayList<String>,
            @SerializedName("name") val name: String,
            @SerializedName("telephone") val telephone: String,
            @SerializedName("type") var type: Int
        )

        data class Hospital(
            @SerializedName("address") val address: String,
            @SerializedName("id") val id: String,
            @SerializedName("lat_long") val latLong: ArrayList<String>,
            @SerializedName("name") val name: String,
            @SerializedName("telephone") val telephone: String,
            @SerializedName("type") var type: Int
        )
    }
}
