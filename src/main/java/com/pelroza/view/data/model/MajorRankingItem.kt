/*
 * One ranked major with a note; rank defaults to zero and the text fields default to empty.
 */
package com.pelroza.view.data.model

data class MajorRankingItem(
    val rank: Int = 0,
    val major: String = "",
    val note: String = ""
)
