/*
 * Runs SplashAdsActivity against TestServer and the stub ads. The start chain fetches config and
 * logs in, then each fully watched reward ad advances the progress text, and the third opens
 * MainActivity. Helpers click the fragment's button and read its progress by searching the view
 * tree.
 */
package com.pelroza.view.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.cssky.adadapter.AdManager
import com.pelroza.view.TestServer
import com.pelroza.view.common.utils.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashAdsActivityTest {

    private lateinit var server: TestServer

    @Before
    fun startServer() {
        server = TestServer.start()
    }

    @After
    fun stopServer() {
        // Reset so an early-close flag set by one test does not carry into the next.
        AdManager.closeNextAdEarly = false
        server.stop()
    }

    @Test
    fun startChainLogsInAndOpensMainAfterThreeRewardAds() {
        val activity = launchAndWaitForLogin()
        // 页面按服务端下发的前置广告数据重建，登录请求到了服务端
        assertNotNull(findOrNull(activity.splashFragment!!.requireView(), TextView::class.java) { it.text.toString() == "观看广告，解锁全部功能" })
        assertEquals(1, server.recorded("login/new/login").size)
        // Progress reads "watched/3", with nothing watched yet.
        assertEquals("0/3", progress(activity))

        repeat(3) { watchAd(activity) }

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        // MainActivity is told to skip its home interstitial after these ads.
        assertTrue(started.getBooleanExtra("skipHomeInterstitial", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adClosedBeforeItsRewardLeavesTheProgress() {
        val activity = launchAndWaitForLogin()
        watchAd(activity)
        assertEquals("1/3", progress(activity))

        AdManager.closeNextAdEarly = true
        watchAd(activity)

        // An ad closed before its reward does not count, so the progress stays and no activity is
        // launched.
        assertEquals("1/3", progress(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    /** 启动前置广告页，等配置拉取与登录完成（token 已存） */
    private fun launchAndWaitForLogin(): SplashAdsActivity {
        val activity = Robolectric.buildActivity(SplashAdsActivity::class.java).setup().get()
        // A stored token marks that login has finished.
        TestServer.waitUntil { !SpUtil.getString(activity, "TOKEN").isNullOrEmpty() }
        // 按钮最小倒计时过去
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /** 点前置广告按钮看一条激励视频，走完展示、奖励、关闭与结算等待 */
    private fun watchAd(activity: SplashAdsActivity) {
        // Clicks the first Button found in the fragment's view.
        find(activity.splashFragment!!.requireView(), Button::class.java).performClick()
        // One second of virtual time lets the stub ad finish and the result settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun progress(activity: SplashAdsActivity): String =
        find(activity.splashFragment!!.requireView(), TextView::class.java) { it.text.contains("/") }.text.toString()

    private fun <T : View> find(view: View, type: Class<T>, match: (T) -> Boolean = { true }): T =
        findOrNull(view, type, match) ?: throw AssertionError("no ${type.simpleName}")

    private fun <T : View> findOrNull(view: View, type: Class<T>, match: (T) -> Boolean): T? {
        // Searches depth-first in pre-order: the view itself is tested before its children, and
        // the first match in child order wins.
        if (type.isInstance(view) && match(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findOrNull(view.getChildAt(i), type, match)?.let { return it }
        }
        // Returns null when nothing in this subtree matches; find turns that into an
        // AssertionError.
        return null
    }
}
