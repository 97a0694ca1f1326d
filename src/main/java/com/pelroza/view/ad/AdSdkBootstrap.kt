/*
 * Starts the ad SDK with the application context and the appId and appKey that Config holds at the
 * moment of the call.
 */
package com.pelroza.view.ad

import android.content.Context
import com.pelroza.view.common.utils.LogUtil
import com.cssky.adadapter.AdManager

/**
 * 广告 SDK 初始化：使用 [Config] 当前的 appId / appKey。
 */
object AdSdkBootstrap {

    private const val TAG = "AdSdkBootstrap"

    fun start(context: Context) {
        LogUtil.d(TAG, "start -> appId: ${Config.appId}")
        AdManager.init(context.applicationContext, Config.appId, Config.appKey)
    }
}
