/*
 * Gson decodes a JSON reply into a count, a numeric description code, a result string and a list
 * of Doctor entries. A secondary Doctor constructor copies a BookMarkModel.Bookmark, so bookmarked
 * items and fetched items share one type.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

/**
 * count arrives as a string and is not compared with the list size here. Gson can leave list null
 * when the key is missing, even though its Kotlin type is non-null.
 */
data class GetAllDoctorsModel(
    @SerializedName("count")
    val count: String,
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Doctor>,
    @SerializedName("result")
    val result: String
) {
    /**
     * Only countRate is declared nullable, and the bookmark constructor passes it through
     * unchanged. A null expertise_info_g from a bookmark becomes an empty string instead.
     */
    data class Doctor(
        @SerializedName("address")
        val address: String,
        @SerializedName("count_comment")
        val countComment: String,
        @SerializedName("count_rate")
        val countRate: String?,
        @SerializedName("distance")
        val distance: String,
        @SerializedName("expertise")
        val expertise: String,
        @SerializedName("expertise_info_g")
        val expertise_info_g: String,
        @SerializedName("href")
        val href: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("rate")
        val rate: String,
        @SerializedName("vizit")
        val vizit: String
    ) {
        // Built from a bookmark entry; distance and visit info are not part of a bookmark and stay empty.
        constructor(bookmark: BookMarkModel.Bookmark) : this(
            address = bookmark.address,
            countComment = bookmark.countComment,
            countRate = bookmark.countRate,
            distance = "",
            expertise = bookmark.expertise,
            expertise_info_g = bookmark.expertise_info_g ?: "",
            href = bookmark.href,
            id = bookmark.id,
            image = bookmark.image,
            name = bookmark.name,
            rate = bookmark.rate,
            vizit = ""
        )
    }
}
