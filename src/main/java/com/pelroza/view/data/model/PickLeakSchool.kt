/*
 * Holds a school with its description and highlight text; every field defaults to empty.
 */
package com.pelroza.view.data.model

data class PickLeakSchool(
    val school: String = "",
    val description: String = "",
    val highlight: String = ""
)
