/*
 * Reports native feed ad events through one AdReportSession. It adds a load timeout that runs from
 * each request until the first show. onAdRequest reports the request and posts a 15 s runnable on
 * the main handler. onAdShow sets adShowArrived and removes that runnable. If no show arrives in
 * time, AD_LOAD_FAIL is reported without eCPM info. Click and close are reported at once, while
 * show is reported 100 ms later.
 */
package com.pelroza.view.ad.adaction

import com.pelroza.view.ad1.AdBehavior
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad1.Config
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.listener.FeedAdListener
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * ad1 原生 Feed 触发源事件。
 */
open class NativeAdStateDelegate(
    adsViewModel: AdsViewModel,
    triggerPoint: String,
    groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    isPreAd: Boolean = false,
    lookAdNum: Int = -1
) : FeedAdListener {

    private val TAG = "NativeAdStateDelegate"

    /**
     * The feed ID is read from Config once, when the delegate is built.
     */
    private val session = AdReportSession(
        adsViewModel = adsViewModel,
        triggerPoint = triggerPoint,
        adType = AdType.FEED,
        adId = Config.getFeedPlacementID(),
        groupId = groupId,
        isPreAd = isPreAd,
        lookAdNum = lookAdNum
    )

    /** 加载超时监控 Runnable */
    private var loadTimeoutRunnable: Runnable? = null

    /** onAdShow 已到达，标记成功，取消超时 */
    private var adShowArrived = false

    /** 加载超时时长（毫秒） */
    private val LOAD_TIMEOUT_MS = 15_000L

    fun onAdRequest() {
        val adEcpmInfo = session.emptyInfo()
        LogUtil.d(TAG, "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        session.report(AdBehavior.AD_REQUEST, adEcpmInfo)

        // The flag is cleared before a new timeout is set, so a show from an earlier request
        // cannot hide a timeout for this one.
        adShowArrived = false
        // Any pending timeout is removed first, so repeated requests leave only one timeout
        // waiting.
        loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        loadTimeoutRunnable = Runnable {
            if (!adShowArrived) {
                LogUtil.w(TAG, "onLoadFail -> 加载超时（${LOAD_TIMEOUT_MS}ms 未收到 onAdShow）")
                session.report(AdBehavior.AD_LOAD_FAIL)
            }
        }
        // For example, a request at 0 ms followed by onAdShow at 3,000 ms removes the runnable. If
        // no show arrives by 15,000 ms, the runnable reports AD_LOAD_FAIL.
        mainHandler.postDelayed(loadTimeoutRunnable!!, LOAD_TIMEOUT_MS)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClick -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLICK, info)
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        // These two lines run before normalize. So a show whose info normalizes to null still
        // stops the timeout, even though no AD_SHOW is reported.
        adShowArrived = true
        loadTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }

        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $info, transId: $transId")
        mainHandler.postDelayed({
            session.report(AdBehavior.AD_SHOW, info)
        }, 100)
    }

    /**
     * Close does not touch the timeout. A close that comes before any show leaves the load-fail
     * report still pending.
     */
    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onClose -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLOSE, info)
    }
}
