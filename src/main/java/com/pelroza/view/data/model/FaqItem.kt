/*
 * Holds one question-and-answer pair; every field has a default, so it can be built with no
 * arguments.
 */
package com.pelroza.view.data.model

data class FaqItem(
    val id: Int = 0,
    val question: String = "",
    val answer: String = ""
)
