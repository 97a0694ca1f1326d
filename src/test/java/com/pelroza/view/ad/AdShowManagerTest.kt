/*
 * Drives AdShowManager against the stub AdManager and TestServer. It checks what the delegates
 * receive and which ad/syncAdRecord behaviors reach the server for each trigger. Stub ads play
 * through main-looper callbacks, so each test advances virtual time with idle and then waits for
 * reports sent from other threads. tearDown resets the timer, the membership, the early-close flag
 * and the server records so tests do not leak into each other.
 */
package com.pelroza.view.ad

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.cssky.adadapter.AdManager
import com.cssky.adadapter.model.AdEcpmInfo
import com.pelroza.view.App
import com.pelroza.view.TestServer
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdShowManagerTest {

    private lateinit var server: TestServer
    private lateinit var activity: Activity
    /**
     * Incremented by the onRewardArrived lambda that every RewardProbe hands to its superclass.
     */
    private var arrivedCalls = 0

    @Before
    fun setUp() {
        server = TestServer.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        IntersTimer.cancel()
        App.memberStatus = 0
        AdManager.closeNextAdEarly = false
        server.stop()
    }

    /** 上报到服务端的行为（1 请求、2 展示、4 关闭），按触发点筛选 */
    private fun behaviors(trigger: AdTrigger): List<String> =
        server.recorded("ad/syncAdRecord")
            .filter { it["triggerPoint"].asString == trigger.value }
            .map { it["adBehavior"].asString }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Reports under CP_HOME_FAQ_UNLOCK and lets the base delegate handle each event first, then
     * records valid rewards and the close.
     */
    private inner class RewardProbe : RewardAdStateDelegate(
        App.adsViewModel, AdTrigger.CP_HOME_FAQ_UNLOCK.value, onRewardArrived = { arrivedCalls++ }
    ) {
        var validRewards = 0
        var closed = false

        override fun onReward(
            adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?
        ) {
            super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
            if (isRewardValid) validRewards++
        }

        override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
            super.onAdClose(adEcpmInfo, transId)
            closed = true
        }
    }

    @Test
    fun rewardAdRewardsTheDelegateAndIsReportedUnderItsTrigger() {
        val probe = RewardProbe()
        AdShowManager.showRewardAd(activity, probe, false)
        // One second of virtual time is enough for the stub ad to show, reward and close.
        idle(1)

        assertEquals(1, probe.validRewards)
        assertTrue(probe.closed)
        assertTrue(probe.isRewardArrived())
        assertEquals(1, arrivedCalls)
        TestServer.waitUntil { behaviors(AdTrigger.CP_HOME_FAQ_UNLOCK).size >= 3 }
        // Reports come over the network in any order, so they are sorted before comparing. The
        // three behaviors are request, show and close.
        assertEquals(listOf("1", "2", "4"), behaviors(AdTrigger.CP_HOME_FAQ_UNLOCK).sorted())
        // Waits only for the ad info upload to arrive; its content is not checked.
        TestServer.waitUntil { server.recorded("ad/adInfo").isNotEmpty() }
    }

    @Test
    fun rewardAdClosedEarlyGivesNoReward() {
        // The stub closes the next ad before its reward, so the probe sees a close with no reward
        // arrival.
        AdManager.closeNextAdEarly = true
        val probe = RewardProbe()
        AdShowManager.showRewardAd(activity, probe, false)
        idle(1)

        assertTrue(probe.closed)
        assertFalse(probe.isRewardArrived())
        assertEquals(0, arrivedCalls)
    }

    @Test
    fun vipUserGetsNoInterstitial() {
        App.memberStatus = 1
        var shown = false
        AdShowManager.showIntersAd(
            activity,
            object : IntersAdStateDelegate(App.adsViewModel, AdTrigger.CP_DIALOG_CLOSE_SHOW_INTERS.value) {
                override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdShow(adEcpmInfo, transId)
                    shown = true
                }
            },
            App.isVIP()
        )
        // 同一时刻的非会员激励视频作对照：它的上报到了，插屏仍无任何上报
        AdShowManager.showRewardAd(activity, RewardProbe(), false)
        idle(1)
        TestServer.waitUntil { behaviors(AdTrigger.CP_HOME_FAQ_UNLOCK).size >= 3 }

        assertFalse(shown)
        assertEquals(emptyList<String>(), behaviors(AdTrigger.CP_DIALOG_CLOSE_SHOW_INTERS))
    }

    @Test
    fun intersTimerFinishShowsOneInterstitialAndRestartsAfterItCloses() {
        // Confirms that App.currentActivity is the activity built in setUp before the timer fires.
        assertEquals(activity, App.currentActivity)
        IntersTimer.start()
        // 61 seconds passes the 60-second period by one second, enough for the first interstitial
        // to show and close.
        idle(61)
        TestServer.waitUntil { behaviors(AdTrigger.CP_TIME_INTERS).size >= 3 }
        assertEquals(listOf("1", "2", "4"), behaviors(AdTrigger.CP_TIME_INTERS).sorted())

        // 关闭后定时器重新开始：再过 60 秒展示第二个插屏
        idle(60)
        // A second "2" (show) report proves the timer restarted after the first close.
        TestServer.waitUntil { behaviors(AdTrigger.CP_TIME_INTERS).count { it == "2" } == 2 }
    }
}
