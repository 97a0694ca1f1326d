package com.pelroza.view.data.model.remote.coin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 金币流水分页。
 */
data class CoinFlowPageData(
    @SerializedName("records") val records: List<CoinFlowData> = ArrayList(),
    @SerializedName("total") val total: Long = 0L,
) : Serializable

/**
 * 一条金币流水：变动数量、说明与时间。
 */
data class CoinFlowData(
    @SerializedName("amount") val amount: Long = 0L,
    @SerializedName("remark") val remark: String? = null,
    @SerializedName("createTime") val createTime: String? = null,
) : Serializable
