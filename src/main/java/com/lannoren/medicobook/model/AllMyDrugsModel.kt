/*
 * Gson-mapped response holding a numeric description, a result string and a list of Drug entries.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class AllMyDrugsModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Drug>,
    @SerializedName("result")
    val result: String
)
