/*
 * Covers CrashHandler, the umid poll in DeviceIDManager, and KeepAliveService together with
 * AppExitUtil. The crash tests install a recording default handler before CrashHandler.init, so
 * the crash is passed on to the recorder. They throw on a worker thread and restore the original
 * handler in finally. The exit test swaps in a SecurityManager that turns exitProcess into an
 * exception, so the JVM survives and the effects before exit can be checked.
 */
package com.pelroza.view.common

import android.app.Activity
import android.app.NotificationManager
import com.pelroza.view.TestServer
import com.pelroza.view.common.utils.AppExitUtil
import com.pelroza.view.common.utils.CrashHandler
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.service.KeepAliveService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.Permission
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class CrashKeepAliveTest {

    @Test
    fun uncaughtExceptionReachesTheServerAsAnErrorLog() {
        val server = TestServer.start()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        try {
            // The handler App installed passes the crash on to the one before it: a recorder here,
            // so the test process is not killed.
            var passedOn: Throwable? = null
            Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
            // Calling init after the recorder is set makes CrashHandler the default again, with
            // the recorder as the handler it passes crashes to.
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication())

            val crash = IllegalStateException("boom in worker")
            // join waits up to 10 seconds for the worker thread, on which the crash handler runs,
            // to end.
            Thread({ throw crash }, "worker").apply { start(); join(10_000) }

            assertSame(crash, passedOn)
            // Read without waiting, because the upload finished inside the handler before the
            // worker ended. single() also requires that exactly one log was sent.
            val log = server.recorded("log/uploadErrorLogs").single()
            assertTrue(log["logContent"].asString.contains("IllegalStateException"))
            assertTrue(log["logContent"].asString.contains("boom in worker"))
            assertEquals("101", log["versionCode"].asString)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
            server.stop()
        }
    }

    @Test
    fun blockingReportTimesOutAndTheCrashStillPassesOn() {
        val handler = CrashHandler.getInstance()
        // Saved so that finally can restore the app's own callback for later tests.
        val appCallback = handler.crashReportCallback
        val before = Thread.getDefaultUncaughtExceptionHandler()
        val neverAnswered = CountDownLatch(1)
        try {
            var passedOn: Throwable? = null
            Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn = e }
            handler.init(RuntimeEnvironment.getApplication())
            // 同步上报卡住（服务器不应答）
            handler.crashReportCallback = { neverAnswered.await() }

            val crash = IllegalStateException("boom in worker")
            // The callback never returns on its own. The crash reaching the recorder within the
            // join therefore shows that the handler stopped waiting and passed the crash on.
            Thread({ throw crash }, "worker").apply { start(); join(10_000) }
            assertSame(crash, passedOn)
        } finally {
            // Releases the still-blocked report thread before the callback and the handler are
            // restored.
            neverAnswered.countDown()
            handler.crashReportCallback = appCallback
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun umidFoundByThePollIsNotFollowedByATimeoutError() {
        val app = RuntimeEnvironment.getApplication()
        val answers = CopyOnWriteArrayList<String>()
        // App.onCreate 的轮询先取到 umid，再清掉缓存重新轮询
        TestServer.waitUntil { SpUtil.getStringOrEmpty(app, "KEY_CACHED_UMID").isNotEmpty() }
        SpUtil.putString(app, "KEY_CACHED_UMID", "")
        // Both the cached copy and the in-memory value are cleared, so the next call has to poll
        // again.
        DeviceIDManager.umid = null
        DeviceIDManager.getUmidAsync(object : DeviceIDManager.UmidListener {
            override fun onSuccess(umid: String) { answers.add("success") }
            override fun onError(errorMsg: String) { answers.add("error: $errorMsg") }
        })
        DeviceIDManager.initUMConfigure()
        // 轮询的 5 秒超时已过
        Thread.sleep(5_500)
        DeviceIDManager.cleanListener()
        // distinct allows success to be delivered more than once but rejects any error answer.
        assertEquals(listOf("success"), answers.distinct())
    }

    @Test
    fun keepAliveRunsInTheForegroundAndAppExitStopsIt() {
        val app = RuntimeEnvironment.getApplication()
        // App.onCreate asked for the service
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // Started by hand, since Robolectric only records the start request made in App.onCreate.
        val service = Robolectric.buildService(KeepAliveService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("keep_alive_channel"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Allows every other permission check, including restoring the previous manager in
            // finally.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            // exit is expected to stop the service and finish the activity before exitProcess
            // throws here; the assertions after the block check both.
            AppExitUtil.exit(activity)
            fail("exit returned")
        } catch (e: SecurityException) {
            // exitProcess stopped here
        } finally {
            System.setSecurityManager(previous)
        }
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
