/*
 * Runs one global 60 s CountDownTimer that shows an interstitial when it finishes. onTargetVisible
 * adds a key to activeTargets, and onTargetHidden removes it. When the timer finishes with no key
 * present, it sets pendingShow, and the next visible target shows the ad at once. The delegate
 * built in tryShowAd has startTimer true, so the ad's show cancels the timer and its close starts
 * the next cycle.
 */
package com.pelroza.view.ad1

import android.os.CountDownTimer
import com.pelroza.view.App
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.common.utils.LogUtil

/**
 * 全局插屏定时器（请求依赖 Activity！）。
 *
 * 规则：
 * 1. 计时 60 秒后触发插屏。
 * 2. 仅当存在“宿主界面 on-screen 信号”时才触发广告。
 * 3. 无宿主信号时，缓存“待展示插屏”标记，不立即弹广告。
 */
object IntersTimer {

    /** 间隔时间（毫秒） */
    private const val INTERVAL = 60_000L

    const val TARGET_MINE = "mine"

    const val TARGET_CLASS = "class"


    private const val TAG = "IntersTimer"
    /**
     * A linked set, so the same key added twice counts once. One remove then hides it.
     */
    internal val activeTargets = linkedSetOf<String>()
    internal var pendingShow = false
    /** 全局唯一计时器 */
    private var countDownTimer: CountDownTimer? = null

    /**
     * With a pending show, the ad is shown at once and no timer starts. Otherwise start() is
     * called, which does nothing if a timer object is still held.
     */
    fun onTargetVisible(targetKey: String) {
        activeTargets.add(targetKey)
        if (pendingShow) {
            pendingShow = false
            tryShowAd()
        } else {
            // 启动定时器
            start()
        }
    }

    fun onTargetHidden(targetKey: String) {
        activeTargets.remove(targetKey)
    }


    /**
     * 启动全局定时器（60 秒），已在运行时不重复启动。
     */
    fun start() {
        if (countDownTimer != null) {
            return
        }

        // Runs for 60,000 ms and ticks every 1,000 ms, and each tick only logs.
        countDownTimer = object : CountDownTimer(INTERVAL, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "onTick: $millisUntilFinished")
            }

            // countDownTimer is not cleared here, so start() does nothing until cancel() runs. In
            // the normal cycle, the interstitial delegate's onAdShow calls cancel().
            override fun onFinish() {
                LogUtil.d(TAG, "onFinish")
                if (activeTargets.isNotEmpty()) {
                    // 存在宿主 on-screen 信号，直接展示插屏
                    tryShowAd()
                } else {
                    // 无宿主信号，缓存待展示标记
                    pendingShow = true
                }
            }

        }.start()
        LogUtil.d(TAG, "timer start>>>")
    }

    /**
     * This also drops any pending show, so a target that becomes visible later starts a new 60 s
     * cycle instead.
     */
    fun cancel() {
        LogUtil.d(TAG, "timer cancel>>>")
        pendingShow = false
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The member status is passed as isVip, and the TIMER_INTERS trigger tags every report made
     * from this path.
     */
    internal fun tryShowAd() {
        // The activity can be null if no Activity has been reported as resumed.
        AdShowManager.showIntersAd(
            activity = App.currentActivity,
            delegate = object : IntersAdStateDelegate(
                App.adsViewModel, triggerPoint = AdTrigger.TIMER_INTERS.value,
                startTimer = true
            ) {}, isVip = App.isVIP()
        )
    }
}
