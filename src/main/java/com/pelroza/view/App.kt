/*
 * Holds the process-wide Application and a companion object that other code reads for the
 * application, channel values, member status, the foreground Activity and one shared AdsViewModel.
 * onCreate attaches the instance first. It then sets up crash reporting, device-ID collection and
 * the analytics setup call. Last, it registers resume tracking and starts the keep-alive service.
 * Most companion getters go through requireApplication, so they throw until attach has run.
 * initADSDK reads the field directly and only logs when it is empty.
 */
package com.pelroza.view

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.pelroza.view.ad.AdSdkBootstrap
import com.pelroza.view.common.DeviceIDManager
import com.pelroza.view.common.utils.CrashHandler
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.common.utils.VersionUtil
import com.pelroza.view.data.api.UploadErrorLogsRequest
import com.pelroza.view.data.repository.SystemRepository
import com.pelroza.view.data.model.remote.user.UserInfoData
import com.pelroza.view.service.KeepAliveService
import com.pelroza.view.viewmodel.ads.AdsViewModel
import kotlinx.coroutines.runBlocking

/**
 * 应用 Application。
 *
 * 伴生对象即广告层与各页面共用的门面：进程 Context、包名、渠道、会员状态、当前前台 Activity、
 * 进程级 [AdsViewModel] 等。[onCreate] 注入自身并启动崩溃上报、设备标识、统计初始化、
 * 前台 Activity 跟踪与保活服务。
 *
 * attach 尚未发生时访问 [applicationContext] / [packageName] / [instance] 会抛 [IllegalStateException]。
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must run first: the crash, device-ID and SDK steps below may reach the application
        // through the companion, which throws until this is set.
        attach(this)
        CrashHandler.getInstance().apply {
            init(this@App)
            // The report is sent inside runBlocking, so the thread that crashed waits until
            // uploadErrorLogs returns. The request carries the crash info text, the version code
            // as a string and the level "ERROR".
            crashReportCallback = { info ->
                runBlocking { SystemRepository().uploadErrorLogs(UploadErrorLogsRequest(info.toString(), VersionUtil.getVersionCode().toString(), "ERROR")) }
            }
        }
        DeviceIDManager.startCollectDeviceId()
        DeviceIDManager.initUMConfigure()
        // Only the resumed callback does anything. No other callback clears currentActivity, so
        // after a pause or destroy it still points at the last Activity that was resumed.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = notifyActivityResumed(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        KeepAliveService.start(this)
    }

    companion object {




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
            // Always returns true, so every branch that checks it takes the no-risk path.
            return true
        }

        /**
         * 当前前台 Activity，由 [notifyActivityResumed] 更新。
         */
        @Volatile
        var currentActivity: Activity? = null
            /**
             * The setter is private, so notifyActivityResumed is the only writer.
             */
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
            // A second call replaces the stored application; it does not throw.
            this.application = application
        }

        /** 会员用户（memberStatus 非 0） */
        fun isVIP(): Boolean = memberStatus != 0

        /** 渠道，即 [getChannel] */
        val channel: String
            /**
             * The JVM name is changed because the default getter name would clash with the
             * getChannel() function.
             */
            @JvmName("channel") get() = getChannel()

        /** 当前用户信息，登录后由启动链写入 */
        @Volatile
        var userInfo: UserInfoData = UserInfoData()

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
            // A null or empty stored value falls back to the resource. For example, a stored ""
            // returns R.string.channel.
            var channel: String? = SpUtil.getString(applicationContext, "KEY_CHANNEL", null)
            if (channel.isNullOrEmpty()) {
                channel = applicationContext.getString(R.string.channel)
            }
            return channel

        }

        /** 子渠道 id：优先读 SP 中的 `KEY_SUB_CHANNEL_ID`，为空时取资源 `R.string.sub_channel_id`。*/
        fun getSubChannelId(): String {
            // Uses the same fallback as getChannel, with its own key and resource.
            var subChannelId: String? = SpUtil.getString(applicationContext, "KEY_SUB_CHANNEL_ID", null)
            if (subChannelId.isNullOrEmpty()) {
                subChannelId = applicationContext.getString(R.string.sub_channel_id)
            }
            return subChannelId
        }
        /**
         * ad1 唯一的 ViewModel（懒加载，进程级单例）。
         */
        private val viewModelHolder: AdsViewModel by lazy {
            // Built on first access through the default synchronized lazy, so all threads share
            // one instance for the life of the process.
            AdsViewModel()
        }

        val adsViewModel: AdsViewModel
            get() = viewModelHolder

        /**
         * 进程级 Application 实例。
         */
        val instance: App
            get() = requireApplication() as App



        /**
         * 宿主在 Activity 恢复时调用，更新前台 Activity。
         */
        fun notifyActivityResumed(activity: Activity?) {
            // Passing null is allowed and clears the foreground Activity.
            currentActivity = activity
        }

        /**
         * 初始化SDK
         */
        fun initADSDK(callback: () -> Unit) {
            LogUtil.d(TAG, "initADSDK ->")
            // Reads the field directly instead of requireApplication, so a missing attach is
            // logged rather than thrown.
            val appContext = application?.applicationContext
            if (appContext == null) {
                LogUtil.e(TAG, "initADSDK 失败：App 尚未 attach（检查 App.onCreate）")
                // The callback still runs when the SDK is not started, so callers continue either
                // way.
                callback()
                return
            }
            AdSdkBootstrap.start(appContext)
            callback()
        }

        /**
         * This is the single source of the "not attached" failure for applicationContext,
         * packageName and instance.
         */
        private fun requireApplication(): Application =
            application ?: throw IllegalStateException(
                "App 尚未 attach，请确认 App.onCreate() 调用了 attach(this)"
            )
    }
}
