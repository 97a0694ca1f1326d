/*
 * Checks under Robolectric what App.onCreate sets up: the application singleton, CrashHandler as
 * the default handler, a non-empty oaid and the test channel. It also checks that App tracks the
 * most recently created activity.
 */
package com.pelroza.view

import android.app.Activity
import org.robolectric.RuntimeEnvironment
import com.pelroza.view.common.DeviceIDManager
import com.pelroza.view.common.utils.CrashHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun onCreateWiresTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame(app, App.instance)
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler())
        assertTrue(DeviceIDManager.oaid!!.isNotEmpty())
        assertEquals("taku", App.channel)

        // setup drives the activity through create, start and resume, after which
        // App.currentActivity must point to it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, App.currentActivity)
    }
}
