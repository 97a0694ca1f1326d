package com.pelroza.view.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 排行列表中的一项：AI 头像、名称与逗号分隔的标签。
 */
data class RecordsData(
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("aiName") val aiName: String? = null,
    @SerializedName("tags") val tags: String? = null,
) : Serializable
