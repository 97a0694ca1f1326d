package com.pelroza.view.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 前置广告页数据（allConfig 的 advertisement）：图片、进度图、标题、按钮倒计时与悬浮下载配置。
 */
data class AdData(
    @SerializedName("statusType") val statusType: Int? = null,
    @SerializedName("numberOfAds") val numberOfAds: Int? = null,
    @SerializedName("imageJson") val imageJson: List<String>? = null,
    @SerializedName("progressImageJson") val progressImageJson: List<String>? = null,
    @SerializedName("imageAdCountJson") val imageAdCountJson: List<Int>? = null,
    @SerializedName("titleOfAds") val titleOfAds: String? = null,
    @SerializedName("isMinor") val isMinor: String? = null,
    @SerializedName("buttonCooldown") val buttonCooldown: Int? = null,
    @SerializedName("floatingTrafficDownloadUrl") val floatingTrafficDownloadUrl: String? = null,
    @SerializedName("floatingTrafficIcon") val floatingTrafficIcon: String? = null,
    @SerializedName("adultPromptText") val adultPromptText: String? = null,
) : Serializable
