package com.pelroza.view.data.model.remote.system

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 登录有效性校验结果：valid 为本地 token 是否仍有效，umid 为服务端记录的友盟 id。
 */
data class LoginValidAndUmidData(
    @SerializedName("valid") val valid: Boolean = false,
    @SerializedName("umid") val umid: String? = null,
) : Serializable
