package com.pelroza.view.ad1

import android.app.Activity
import android.app.Application
import android.content.Context
import com.pelroza.view.R
import com.pelroza.view.ad.AdSdkBootstrap
import com.pelroza.view.ad1.support.AdsViewModel
import com.pelroza.view.ad1.support.LogUtil
import com.pelroza.view.ad1.support.SpUtil

/**
 * 广告层对外门面。
 *
 * 这是 `object App`，**不是** `Application` 子类 —— 由宿主在 `Application.onCreate()` 中调用 [attach]
 * 注入进程级 [Application]，之后广告层代码通过这里访问进程 Context、包名、渠道等宿主信息。
 *
 * 宿主在 Activity 恢复时调用 [notifyActivityResumed] 更新 [currentActivity]。
 *
 * attach 尚未发生时访问 [applicationContext] / [packageName] 会抛 [IllegalStateException]。
 */
object App {



    private const val TAG = "AdApp"

    /** 进程级 Application。@Volatile 保证多线程可见性。 */
    @Volatile
    private var application: Application? = null

    /** 涉及风控的能力屏蔽，默认都是可用的。
     * 后续发现有风控就需要修改
     * true=不涉及风控
     * false=涉及风控
     * */
    fun isNoRisk(): Boolean {
        // Always returns true, so every caller that gates on this currently takes the no-risk
        // path.
        return true
    }

    /**
     * 当前前台 Activity，由 [notifyActivityResumed] 更新。
     */
    @Volatile
    var currentActivity: Activity? = null
        private set

    /**
     * 会员状态
     */
    @Volatile
    var memberStatus: Int = 0

    /**
     * 是否可开启插屏定时器
     */
    @Volatile
    var canStartIntersTimer: Boolean = false

    /**
     * 广告 id
     */
    @Volatile
    var adId: Int = 0

    /**
     * 注入进程级 Application。宿主在 `Application.onCreate()` 中调用传 `this`；
     * 后续广告层代码通过 [applicationContext] / [requireApplication] 共享。
     */
    fun attach(application: Application) {
        // Overwrites any earlier value. A second attach replaces the stored Application instead of
        // failing.
        App.application = application
    }

    /** 是否已 attach */
    fun isAttached(): Boolean = application != null

    /**
     * 应用级 Context。未 attach 直接访问会抛错。
     */
    val applicationContext: Context
        get() = requireApplication().applicationContext

    /**
     * 宿主应用包名。未 attach 直接访问会抛错。
     */
    val packageName: String
        get() = requireApplication().packageName


    /** 渠道：优先读 SP 中的 `KEY_CHANNEL`，为空时取资源 `R.string.channel`。*/
    fun getChannel(): String {
        var channel: String? = SpUtil.getString(applicationContext, "KEY_CHANNEL", null)
        // An empty string stored under the key also falls through to the resource, not just a
        // missing one.
        if (channel.isNullOrEmpty()) {
            channel = applicationContext.getString(R.string.channel)
        }
        return channel

    }

    /** 子渠道 id：优先读 SP 中的 `KEY_SUB_CHANNEL_ID`，为空时取资源 `R.string.sub_channel_id`。*/
    fun getSubChannelId(): String {
        var channelId: String? = SpUtil.getString(applicationContext, "KEY_SUB_CHANNEL_ID", null)
        // As in getChannel, an empty stored value falls back to the resource string.
        if (channelId.isNullOrEmpty()) {
            channelId = applicationContext.getString(R.string.sub_channel_id)
        }
        return channelId
    }
    /**
     * ad1 唯一的 ViewModel（懒加载，进程级单例）。
     */
    private val viewModelHolder: AdsViewModel by lazy {
        // Created on the first read of adsViewModel. Kotlin's default lazy is synchronized, so
        // concurrent first reads share one instance.
        AdsViewModel()
    }

    val adsViewModel: AdsViewModel
        get() = viewModelHolder

    /**
     * 获取广告层单例实例。
     */
     val instance: App get() = this



    /**
     * 宿主在 Activity 恢复时调用，更新前台 Activity。
     */
    fun notifyActivityResumed(activity: Activity?) {
        // Null is accepted and clears the foreground Activity; readers of currentActivity must
        // handle null.
        currentActivity = activity
    }

    /**
     * 初始化SDK
     */
    fun initADSDK(callback: () -> Unit) {
        LogUtil.d(TAG, "initADSDK ->")
        // Reads the field directly rather than through requireApplication, so a call before attach
        // logs and returns instead of throwing.
        val currentApplication = application?.applicationContext
        if (currentApplication == null) {
            LogUtil.e(TAG, "initADSDK 失败：App 尚未 attach（检查 GameAssistApplication.onCreate）")
            // The callback runs on both paths, so it cannot tell callers whether the SDK was
            // started.
            callback()
            return
        }
        AdSdkBootstrap.start(currentApplication)
        callback()
    }

    private fun requireApplication(): Application =
        application ?: throw IllegalStateException(
            "ad1.App 尚未 attach，请确认 GameAssistApplication.onCreate() 调用了 App.attach(this)"
        )
}
