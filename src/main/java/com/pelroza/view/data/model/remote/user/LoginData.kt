package com.pelroza.view.data.model.remote.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 登录结果：token（之后每个请求的 token 头）与用户 id。
 */
data class LoginData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("userId") val userId: String? = null,
) : Serializable
