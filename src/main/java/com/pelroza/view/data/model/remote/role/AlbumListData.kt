package com.pelroza.view.data.model.remote.role

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 相册中的一张图。
 */
data class AlbumListData(
    @SerializedName("imageUrl") val imageUrl: String? = null,
) : Serializable
