package com.pelroza.view.common

import android.app.Activity
import android.app.NotificationManager
import com.pelroza.view.TestServer
import com.pelroza.view.common.utils.AppExitUtil
import com.pelroza.view.common.utils.CrashHandler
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
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication())

            val crash = IllegalStateException("boom in worker")
            Thread({ throw crash }, "worker").apply { start(); join(10_000) }

            assertSame(crash, passedOn)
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
    fun keepAliveRunsInTheForegroundAndAppExitStopsIt() {
        val app = RuntimeEnvironment.getApplication()
        // App.onCreate asked for the service
        assertEquals(KeepAliveService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        val service = Robolectric.buildService(KeepAliveService::class.java).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("keep_alive_channel"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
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
