/*
 * Holds a transaction history response, pairing the Int description code with its description_txt
 * text and a result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * list is a JSON array whose entries become Transaction objects.
 */
data class TransactionModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("description_txt")
    val descriptionTxt: String,
    @SerializedName("list")
    val list: List<Transaction>,
    @SerializedName("result")
    val result: String
) {
    /**
     * One history entry; every field, coin and date included, stays a raw string, so any numeric
     * or date handling happens outside this class.
     */
    data class Transaction(
        @SerializedName("code")
        val code: String,
        @SerializedName("coin")
        val coin: String,
        @SerializedName("date")
        val date: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("offer_id")
        val offerId: String,
        @SerializedName("title")
        val title: String
    )
}
