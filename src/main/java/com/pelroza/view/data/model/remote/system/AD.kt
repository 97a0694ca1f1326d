package com.pelroza.view.data.model.remote.system

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 系统配置里的广告配置：配置 id、插屏总开关（adBool）与各广告位 id。
 * 未下发的 id 为 null，[com.pelroza.view.ad.Config] 对 null 使用默认值。
 */
data class AD(
    @SerializedName("id") val id: String? = null,
    @SerializedName("adBool") val adBool: Boolean? = null,
    @SerializedName("appId") val appId: String? = null,
    @SerializedName("takuKey") val takuKey: String? = null,
    @SerializedName("interstitialId") val interstitialId: String? = null,
    @SerializedName("rewardId") val rewardId: String? = null,
    @SerializedName("feedId") val feedId: String? = null,
    @SerializedName("splashId") val splashId: String? = null,
    @SerializedName("bannerId") val bannerId: String? = null,
) : Serializable
