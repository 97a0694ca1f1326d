/*
 * A titled list of ranked items; the title and the list both default to empty.
 */
package com.pelroza.view.data.model

data class MajorRankingSection(
    val title: String = "",
    val list: List<MajorRankingItem> = emptyList()
)
