/*
 * Keeps the app process at foreground priority by running a service that shows an ongoing,
 * minimal-importance notification. Callers use the companion's start and stop. On Android 12 and
 * above, start first checks that the app has a task or a foreground process, then calls
 * startForegroundService. onStartCommand then promotes the service using the notification,
 * registering the channel on every call. Failures in either step are logged and swallowed.
 */
package com.pelroza.view.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.pelroza.view.R
import com.pelroza.view.common.utils.LogUtil

/**
 * 前台服务：提升进程保活
 * 仅在应用位于前台（用户正在使用）时启动。
 */
class KeepAliveService : Service() {

    companion object {
        private const val CHANNEL_ID = "keep_alive_channel"
        private const val CHANNEL_NAME = "后台服务"
        private const val NOTIFICATION_ID = 1001

        /**
         * On API 31 (S) and above, the start is skipped only when the app has no tasks and no
         * process of this package at IMPORTANCE_FOREGROUND. Any existing app task lets it go ahead
         * without the process check. Below S no check is made.
         */
        fun start(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                val tasks = am?.appTasks
                if (tasks.isNullOrEmpty()) {
                    val runningProcesses = am?.runningAppProcesses
                    // A null ActivityManager or a null process list counts as not in the
                    // foreground.
                    val isForeground = runningProcesses?.any { processInfo ->
                        processInfo.processName == context.packageName &&
                        processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    } ?: false

                    if (!isForeground) {
                        LogUtil.d("KeepAliveService", "应用不在前台，跳过启动前台服务")
                        return
                    }
                }
            }
            // startForegroundService can throw when the system refuses the start. The exception is
            // only logged, so callers never see it.
            try {
                val intent = Intent(context, KeepAliveService::class.java)
                context.startForegroundService(intent)
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "启动前台服务失败: ${e.message}")
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, KeepAliveService::class.java))
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * On API 34 and above, the special-use service type is passed explicitly. START_STICKY asks
     * the system to recreate the service after it is killed, calling this again with a null
     * intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                startForeground(NOTIFICATION_ID, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE)
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "启动前台服务失败: ${e.message}")
            }
        } else {
            try {
                startForeground(NOTIFICATION_ID, createNotification())
            } catch (e: Exception) {
                LogUtil.e("KeepAliveService", "启动前台服务失败: ${e.message}")
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The channel is registered before every build. Registering the same id again does not create
     * a second channel.
     */
    private fun createNotification(): Notification {
        createNotificationChannel()
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("应用运行中")
            .setContentText("点击返回应用")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .build()
    }

    /**
     * IMPORTANCE_MIN with badges off keeps the ongoing notification as unobtrusive as the channel
     * settings allow.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_MIN
        ).apply {
            description = "保持应用后台运行"
            setShowBadge(false)
        }
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
    }
}
