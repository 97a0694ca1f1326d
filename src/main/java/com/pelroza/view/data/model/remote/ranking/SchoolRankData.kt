/*
 * Holds one school's ranking entry parsed from JSON, with each property bound to its key by a Gson
 * SerializedName annotation, and Serializable so Java serialization can carry it.
 */
package com.pelroza.view.data.model.remote.ranking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Since every parameter has a default, Kotlin emits a no-argument constructor, so a key missing
 * from the JSON keeps its default, such as 0 for ranking or "" for univNameCn.
 */
data class SchoolRankData(@SerializedName("id") val id: Long = 0L,
                          @SerializedName("univUp") val univUp: String? = null,
                          @SerializedName("ranking") val ranking: Int = 0,
                          @SerializedName("univNameCn") val univNameCn: String = "",
                          @SerializedName("univNameEn") val univNameEn: String? = null,
                          @SerializedName("province") val province: String? = null,
                          @SerializedName("univCategory") val univCategory: String? = null,
                          @SerializedName("score") val score: Double = 0.00,
                          @SerializedName("schoolingLevel") val schoolingLevel: String? = null,
                          @SerializedName("tags") val tags: String? = null,
                          @SerializedName("rankingYear") val rankingYear: Int = 0,
                          @SerializedName("logoUrl") val logoUrl: String? = null,
                          @SerializedName("createTime") val createTime: String? = null,
) : Serializable
