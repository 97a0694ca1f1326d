/*
 * Turns splash-ad SDK callbacks into reports through one AdReportSession fixed to the SPLASH type
 * and Config's splash ad id. onAdRequest is not part of SplashAdListener, so the owner has to call
 * it before starting the load. Show, click and close come from the SDK. Unlike the reward
 * delegate, this one has no loading dialog, no reward tracking and no load-error override.
 */
package com.pelroza.view.ad.adaction

import com.pelroza.view.ad1.AdBehavior
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad1.Config
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.listener.SplashAdListener
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 开屏触发源事件。
 *
 * 上报开屏的请求、展示、点击、关闭事件。
 */
open class SplashAdStateDelegate(
    adsViewModel: AdsViewModel,
    triggerPoint: String,
    groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    isPreAd: Boolean = false,
    lookAdNum: Int = -1
) : SplashAdListener {

    private val TAG = "SplashAdStateDelegate"

    private val session = AdReportSession(
        adsViewModel = adsViewModel,
        triggerPoint = triggerPoint,
        adType = AdType.SPLASH,
        adId = Config.getSplashAdId(),
        groupId = groupId,
        isPreAd = isPreAd,
        lookAdNum = lookAdNum
    )

    /**
     * The request has no SDK info yet, so only the format and placement are sent.
     */
    fun onAdRequest() {
        val adEcpmInfo = session.emptyInfo()
        LogUtil.d(TAG, "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        session.report(AdBehavior.AD_REQUEST, adEcpmInfo)
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $info, transId: $transId")
        // Show is reported 100 ms later on the main thread, so a click or close within that window
        // is reported first.
        mainHandler.postDelayed({
            session.report(AdBehavior.AD_SHOW, info)
        }, 100)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClick -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLICK, info)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // normalize always returns info, so a close is reported even when the SDK passes null.
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClose -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLOSE, info)
    }
}
