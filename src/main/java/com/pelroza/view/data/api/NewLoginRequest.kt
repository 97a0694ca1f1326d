package com.pelroza.view.data.api

/**
 * 设备登录：设备标识（oaid / umid / 数美 boxId）与渠道。
 */
data class NewLoginRequest(
    val oaid: String?,
    val umid: String?,
    val boxId: String?,
    val channel: String,
    val subChannelId: String
)
