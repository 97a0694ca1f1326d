/*
 * Gives one place to shut the app down from any Activity.
 */
package com.pelroza.view.common.utils

import android.app.Activity
import com.pelroza.view.service.KeepAliveService
import com.umeng.analytics.MobclickAgent
import kotlin.system.exitProcess

/**
 * 退出工具类
 * 停止保活服务、通知统计 SDK，然后结束所有页面并退出进程。
 */
object AppExitUtil {
    fun exit(activity: Activity) {
        KeepAliveService.stop(activity)
        MobclickAgent.onKillProcess(activity)
        activity.finishAffinity()
        // This must stay last, because exitProcess does not return and anything after it never
        // runs.
        exitProcess(0)
    }
}
