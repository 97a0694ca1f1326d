package com.pelroza.view.data.model.remote.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 看视频换会员的档位：已看 / 需看视频数与可得会员小时数。
 */
data class GradesData(
    @SerializedName("useVideoCount") val useVideoCount: Int = 0,
    @SerializedName("videoCount") val videoCount: Int = 0,
    @SerializedName("duration") val duration: Int = 0,
) : Serializable
