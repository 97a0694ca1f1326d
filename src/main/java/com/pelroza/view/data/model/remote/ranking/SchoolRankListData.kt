/*
 * Wraps SchoolRankData records with their paging counters, and binds each field to a JSON key for
 * Gson.
 */
package com.pelroza.view.data.model.remote.ranking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When the records key is absent, the default empty ArrayList is kept, and total, size and current
 * stay at zero.
 */
data class SchoolRankListData(@SerializedName("records") val records: List<SchoolRankData> = ArrayList(),
                              @SerializedName("total") val total: Long = 0L,
                              @SerializedName("size") val size: Long = 0L,
                              @SerializedName("current") val current: Long = 0L,
                              @SerializedName("optimizeCountSql") val optimizeCountSql: Boolean? = null,
                              @SerializedName("searchCount") val searchCount: Boolean? = null, ) : Serializable
