package com.pelroza.view.wxapi

import android.content.Context

import com.pelroza.view.R

/**
 * 微信支付配置：从资源读取 APP_ID。
 * - getAppId：从 strings.xml 的 wechat_app_id 读取。
 * - isConfigured：校验 appId 格式（非空、非占位符、长度与 wx 前缀）。
 */
object WXPayConfig {
    private const val PLACEHOLDER_APP_ID = "wx8888888888888888"

    fun getAppId(context: Context): String {
        return context.getString(R.string.wechat_app_id)
    }

    fun isConfigured(context: Context): Boolean {
        return isConfigured(getAppId(context))
    }

    /** 根据已读取的 appId 判断是否已配置 */
    fun isConfigured(appId: String?): Boolean {
        return !appId.isNullOrBlank() &&
            !appId.equals(PLACEHOLDER_APP_ID, ignoreCase = true) &&
            appId.startsWith("wx") &&
            appId.length > 2
    }
}
