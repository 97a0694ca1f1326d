/*
 * Reports interstitial ad events through one AdReportSession and links them to the global
 * interstitial timer. A show stops the timer and closes the optional loading dialog, then reports
 * AD_SHOW 100 ms later. A skip reports AD_SKIP, and video completion reports nothing. A close
 * reports AD_CLOSE and, when startTimer is true, starts a new timer cycle.
 */
package com.pelroza.view.ad.adaction

import android.app.Dialog
import com.pelroza.view.ad1.AdBehavior
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad1.Config
import com.pelroza.view.ad.IntersTimer
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.listener.InterstitialAdListener
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * ad1 插屏触发源事件。
 */
open class IntersAdStateDelegate(
    adsViewModel: AdsViewModel,
    triggerPoint: String,
    groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    isPreAd: Boolean = false,
    lookAdNum: Int = -1,
    private val loadingDialog: Dialog? = null,
    private val startTimer: Boolean = false
) : InterstitialAdListener {

    private val TAG = "IntersAdStateDelegate"

    /**
     * The interstitial ad ID is read from Config once, when the delegate is built.
     */
    private val session = AdReportSession(
        adsViewModel = adsViewModel,
        triggerPoint = triggerPoint,
        adType = AdType.INTERSTITIAL,
        adId = Config.getInsertAdId(),
        groupId = groupId,
        isPreAd = isPreAd,
        lookAdNum = lookAdNum
    )

    /**
     * The caller must invoke this; the SDK listener does not. It reports a request with empty eCPM
     * info.
     */
    fun onAdRequest() {
        val adEcpmInfo = session.emptyInfo()
        LogUtil.d(TAG, "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        session.report(AdBehavior.AD_REQUEST, adEcpmInfo)
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        // This runs only after normalize succeeds. cancel also clears pendingShow and drops the
        // timer, so a later start() can build a new one.
        IntersTimer.cancel()
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $info, transId: $transId")
        // The dialog is dismissed when the ad shows, not when it closes. A null dialog is skipped.
        loadingDialog?.dismiss()
        // The show report is sent 100 ms later on the main handler.
        mainHandler.postDelayed({
            session.report(AdBehavior.AD_SHOW, info)
        }, 100)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClick -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLICK, info)
    }

    override fun onSkippedVideo(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onSkippedVideo -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_SKIP, info)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClose -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLOSE, info)
        // The timer was cleared by cancel in onAdShow, so start() here begins a fresh 60 s cycle.
        // If the ad never showed and a timer is still set, start() returns without doing anything.
        if (startTimer) {
            IntersTimer.start()
        }
    }

    /**
     * Left empty on purpose, so AD_SHOW and AD_CLOSE stay the only show-related events.
     */
    override fun onVideoComplete(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // 视频完成不上报单独事件
    }
}
