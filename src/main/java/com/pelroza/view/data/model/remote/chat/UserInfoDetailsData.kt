package com.pelroza.view.data.model.remote.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户详细信息。
 */
data class UserInfoDetailsData(
    @SerializedName("id") val id: String = "",
    @SerializedName("userNickname") val userNickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("gender") val gender: Int = 0,
) : Serializable
