package com.pelroza.view.data.model.remote.wallpaper

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 壁纸分页数据：本页记录与总数。
 */
data class WallpaperPageData(
    @SerializedName("records") val records: List<WallpaperListData> = ArrayList(),
    @SerializedName("total") val total: Long = 0L,
    @SerializedName("size") val size: Long = 0L,
    @SerializedName("current") val current: Long = 0L,
) : Serializable
