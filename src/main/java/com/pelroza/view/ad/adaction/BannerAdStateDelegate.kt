/*
 * Turns banner ad callbacks into report events through one AdReportSession, whose ad ID, group ID
 * and trigger point are fixed when the delegate is built. The caller invokes onAdRequest itself.
 * The SDK then calls click, show and close. Each of these drops the event when normalize returns
 * null, and show is reported 100 ms later on the main handler.
 */
package com.pelroza.view.ad.adaction

import com.pelroza.view.ad1.AdBehavior
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad1.Config
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.listener.BannerAdListener
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * ad1 横幅（Banner）触发源事件。
 *
 * 上报横幅的请求、点击、展示、关闭事件。
 */
open class BannerAdStateDelegate(
    adsViewModel: AdsViewModel,
    triggerPoint: String,
    groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    isPreAd: Boolean = false,
    lookAdNum: Int = -1
) : BannerAdListener {

    private val TAG = "BannerAdStateDelegate"

    /**
     * Config.getBannerAdId() is read once here. A later config change does not affect this
     * delegate.
     */
    private val session = AdReportSession(
        adsViewModel = adsViewModel,
        triggerPoint = triggerPoint,
        adType = AdType.BANNER,
        adId = Config.getBannerAdId(),
        groupId = groupId,
        isPreAd = isPreAd,
        lookAdNum = lookAdNum
    )

    /**
     * This is not part of BannerAdListener, so the request event is sent only when the caller
     * invokes it. It uses session.emptyInfo() because no eCPM data exists yet.
     */
    fun onAdRequest() {
        val adEcpmInfo = session.emptyInfo()
        LogUtil.d(TAG, "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        session.report(AdBehavior.AD_REQUEST, adEcpmInfo)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // A null from normalize ends the callback, so no event is sent.
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClick -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLICK, info)
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $info, transId: $transId")

        // The show report is posted 100 ms later, so it arrives after any report made in the
        // meantime on the main thread.
        mainHandler.postDelayed({
            session.report(AdBehavior.AD_SHOW, info)
        }, 100)
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClose -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLOSE, info)
    }

}
