package com.pelroza.view.data.model.remote.wallpaper

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 壁纸详情：封面图与原图（高清）地址。
 */
data class WallpaperDetailData(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("title") val title: String? = null,
    @SerializedName("coverUrl") val coverUrl: String? = null,
    @SerializedName("imageUrl") val imageUrl: String? = null,
) : Serializable
