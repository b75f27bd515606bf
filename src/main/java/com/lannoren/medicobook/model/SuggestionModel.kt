/*
 * Carries a list of suggestions, each with a name and its name_en counterpart, beside the
 * description code and result.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class SuggestionModel(
    @SerializedName("description")
    val description: Int,
    @SerializedName("list")
    val list: List<Suggestion>,
    @SerializedName("result")
    val result: String
) {
    /**
     * Referenced from outside as SuggestionModel.Suggestion.
     */
    data class Suggestion(
        @SerializedName("name")
        val name: String,
        @SerializedName("name_en")
        val nameEn: String
    )
}
