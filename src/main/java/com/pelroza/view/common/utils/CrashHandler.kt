/*
 * Installs a process-wide uncaught-exception handler. When a thread dies, it builds a CrashInfo
 * from the stack trace, a timestamp, device fields and app fields, then passes it to
 * crashReportCallback. After that it hands the crash to the handler that was installed before it.
 * init must run first, because it keeps the application context and saves that previous handler.
 * Reporting waits at most three seconds, so the handler chain continues even if the callback
 * hangs. If no previous handler exists, the process kills itself.
 */
package com.pelroza.view.common.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

import com.pelroza.view.App
import com.pelroza.view.common.DeviceIDManager

import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * 崩溃捕获处理器
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    companion object {
        @Volatile
        private var instance: CrashHandler? = null

        fun getInstance(): CrashHandler {
            return instance ?: synchronized(this) {
                instance ?: CrashHandler().also { instance = it }
            }
        }
    }

    /**
     * Both stay null until init runs, and getAppInfo then reports unknown for the package fields.
     */
    private var context: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    // 上报回调，由外部注入
    var crashReportCallback: ((CrashInfo) -> Unit)? = null

    fun init(context: Context) {
        // Only the application context is kept, so the singleton holds no Activity.
        this.context = context.applicationContext
        // 获取默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // 设置当前类为默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // 收集崩溃信息
        val crashInfo = collectCrashInfo(ex)

        // 上报崩溃日志
        reportCrash(crashInfo)

        // 调用默认处理器处理异常
        defaultHandler?.uncaughtException(thread, ex)
            ?: run {
                // 如果没有默认处理器，直接退出
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(1)
            }
    }

    private fun collectCrashInfo(ex: Throwable): CrashInfo {
        // 获取异常堆栈信息
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        ex.printStackTrace(pw)
        val stackTrace = sw.toString()

        // 获取当前时间
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            .format(Date())

        // 获取设备信息
        val deviceInfo = getDeviceInfo()

        // 获取应用信息
        val appInfo = getAppInfo()

        return CrashInfo(
            timestamp = timestamp,
            deviceInfo = deviceInfo,
            appInfo = appInfo,
            exceptionType = ex.javaClass.simpleName,
            message = ex.message ?: "",
            stackTrace = stackTrace,
            threadName = Thread.currentThread().name
        )
    }

    private fun getDeviceInfo(): Map<String, String> {
        val oaid = DeviceIDManager.oaid

        return mapOf(
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "device" to Build.DEVICE,
            "sdkVersion" to Build.VERSION.SDK_INT.toString(),
            "releaseVersion" to Build.VERSION.RELEASE,
            "oaid" to (oaid ?: "")
        )
    }

    private fun getAppInfo(): Map<String, String> {
        // Any exception while collecting these fields replaces the whole map with a single error
        // entry, so reporting still goes ahead.
        return try {
            val packageInfo = context?.packageManager?.getPackageInfo(
                context?.packageName ?: "",
                0
            )
            mapOf(
                "versionName" to (packageInfo?.versionName ?: "unknown")
            ).toMutableMap().apply {
                put("versionCode", getVersionCode(packageInfo))
                put("packageName", context?.packageName ?: "unknown")

                val userId = App.userInfo.id

                // An empty user id is reported as unknown.
                put("userId", if (userId.isNotEmpty()) userId else "unknown")
            }.toMap()
        } catch (e: Exception) {
            mapOf("error" to "Failed to get app info: ${e.message}")
        }
    }

    private fun getVersionCode(packageInfo: PackageInfo?): String {
        // longVersionCode exists only from API 28, and a null PackageInfo yields unknown.
        return packageInfo?.longVersionCode?.toString() ?: "unknown"
    }

    private fun reportCrash(crashInfo: CrashInfo) {
        try {
            // 阻塞执行上报，设置 3 秒超时；回调在 IO 线程上跑，阻塞的回调也挡不住超时
            runBlocking {
                // withTimeout cancels only the await. The async job belongs to its own IO scope,
                // not to runBlocking, so a slow callback keeps running after the timeout.
                withTimeout(3000) {
                    CoroutineScope(Dispatchers.IO).async { crashReportCallback?.invoke(crashInfo) }.await()
                }
            }
        } catch (e: TimeoutCancellationException) {
            LogUtil.e("CrashHandler", "Crash report timeout after 3 seconds")
        } catch (e: Exception) {
            LogUtil.e("CrashHandler", "Failed to report crash: ${e.message}")
        }
    }
}
