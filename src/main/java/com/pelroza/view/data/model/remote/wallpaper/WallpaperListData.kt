package com.pelroza.view.data.model.remote.wallpaper

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 壁纸列表中的一项：id、标题与封面图（缩略图）地址。
 */
data class WallpaperListData(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("title") val title: String? = null,
    @SerializedName("coverUrl") val coverUrl: String? = null,
) : Serializable
