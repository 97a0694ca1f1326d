package com.pelroza.view.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户信息；memberStatus 为 0 表示非会员。
 */
data class UserInfoData(
    @SerializedName("id") val id: String = "",
    @SerializedName("userNickname") val userNickname: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("memberStatus") val memberStatus: Int = 0,
) : Serializable
