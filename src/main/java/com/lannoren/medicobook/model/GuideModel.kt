/*
 * Holds one guide entry whose fields Gson maps by JSON key: a list of question-and-text
 * conditions, a numeric description and a result string.
 */
package com.lannoren.medicobook.model

import com.google.gson.annotations.SerializedName

data class GuideModel(
    @SerializedName("condition") val condition: List<Condition>,
    @SerializedName("description") val description: Int = 0,
    @SerializedName("result") val result: String = ""
) {
    /**
     * Each condition pairs a question with its text, and both are required constructor arguments.
     */
    data class Condition(
        @SerializedName("question") val question: String,
        @SerializedName("text") val text: String
    )
}
