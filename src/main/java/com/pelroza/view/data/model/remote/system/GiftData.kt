package com.pelroza.view.data.model.remote.system

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 礼物 / 互动项：名称、图标与是否未解锁。
 */
data class GiftData(
    @SerializedName("giftName") val giftName: String? = null,
    @SerializedName("giftIcon") val giftIcon: String? = null,
    @SerializedName("lock") val lock: Boolean = false,
) : Serializable
