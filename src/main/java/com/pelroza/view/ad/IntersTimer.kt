/*
 * Runs one 60-second countdown that, when it finishes, asks AdShowManager to show an interstitial
 * in the current activity under the timed-interstitial trigger, passing App.isVIP(). start cancels
 * any running timer first, so repeated calls restart the full minute instead of stacking timers,
 * and cancel stops the timer and drops it.
 */
package com.pelroza.view.ad

import android.os.CountDownTimer

import com.pelroza.view.App
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.viewmodel.ads.AdsViewModel

object IntersTimer {
    internal const val TAG = "IntersTimer"
    private var adShowReadied = false
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }


    private var countDownTimer: CountDownTimer? = null

    fun start() {
        countDownTimer?.cancel()
        // Ticks each second only to log the remaining milliseconds; the ad is requested only in
        // onFinish.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                LogUtil.d(TAG, "onFinish")
                AdShowManager.showIntersAd(
                    App.currentActivity,
                    object : IntersAdStateDelegate(
                        adsViewModel = adsViewModel, triggerPoint = AdTrigger.CP_TIME_INTERS.value,
                        startTimer = true
                    ) {},
                    App.isVIP()
                )
            }

            override fun onTick(millisUntilFinished: Long) {
                LogUtil.d(TAG, "onTick: $millisUntilFinished")
            }
        }
        countDownTimer?.start()
        LogUtil.e("timer start>>>")
    }

    fun cancel() {
        LogUtil.e("timer cancel>>>")
        adShowReadied = false
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
