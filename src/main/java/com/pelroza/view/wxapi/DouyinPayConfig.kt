/*
 * Reads the app id from string resources and accepts it only if it is non-blank, is not the
 * placeholder (compared without case), and is longer than two characters.
 */
package com.pelroza.view.wxapi

import android.content.Context

import com.pelroza.view.R

/**
 * 抖音支付配置：从资源读取 APP_ID
 */
object DouyinPayConfig {
    private const val PLACEHOLDER_APP_ID = "tt8888888888888888"

    fun getAppId(context: Context): String {
        return context.getString(R.string.douyin_app_id)
    }

    fun isConfigured(context: Context): Boolean {
        return isConfigured(getAppId(context))
    }

    fun isConfigured(appId: String?): Boolean {
        return !appId.isNullOrBlank() &&
            !appId.equals(PLACEHOLDER_APP_ID, ignoreCase = true) &&
            appId.length > 2
    }
}
