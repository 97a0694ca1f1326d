/*
 * Pairs two ranking sections, red_list and black_list; each defaults to an empty section.
 */
package com.pelroza.view.data.model

data class MajorRanking(
    val red_list: MajorRankingSection = MajorRankingSection(),
    val black_list: MajorRankingSection = MajorRankingSection()
)
