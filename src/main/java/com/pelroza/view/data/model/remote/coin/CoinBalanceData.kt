package com.pelroza.view.data.model.remote.coin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 金币余额。
 */
data class CoinBalanceData(
    @SerializedName("balance") val balance: Long = 0L,
) : Serializable
