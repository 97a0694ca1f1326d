/*
 * Turns reward-video SDK callbacks into reports through one AdReportSession fixed to the REWARD
 * type and Config's reward placement. The owner must call onAdRequest before handing this listener
 * to the SDK, so the request is reported and the optional loading dialog appears; onAdShow or
 * onAdLoadError dismisses the dialog. onReward only records that a valid reward arrived. onAdClose
 * reports the close and then runs onRewardArrived if that flag is already set, so a reward that
 * arrives after the close is not delivered here and can only be read later through
 * isRewardArrived.
 */
package com.pelroza.view.ad.adaction

import android.app.Dialog
import android.os.Bundle
import com.pelroza.view.ad1.AdBehavior
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad1.Config
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.listener.RewardAdListener
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 激励视频触发源事件。
 *
 * 上报请求、展示、点击、关闭与加载失败；记录有效奖励是否到达（[isRewardArrived]），
 * 关闭时若奖励已到达则回调 [onRewardArrived]。
 */
open class RewardAdStateDelegate(
    adsViewModel: AdsViewModel,
    triggerPoint: String,
    groupId: String = AdIdGenerator.generateIdForAdGroupId(),
    isPreAd: Boolean = false,
    lookAdNum: Int = -1,
    private val loadingDialog: Dialog? = null,
    private val onRewardArrived: (() -> Unit)? = null
) : RewardAdListener {

    private val TAG = "RewardAdStateDelegate"

    /**
     * Built once per delegate, so every behavior from one delegate shares the same group id, which
     * is freshly generated by default.
     */
    private val session = AdReportSession(
        adsViewModel = adsViewModel,
        triggerPoint = triggerPoint,
        adType = AdType.REWARD,
        adId = Config.getRewardPlacementID(),
        groupId = groupId,
        isPreAd = isPreAd,
        lookAdNum = lookAdNum
    )

    /** 有效奖励已到达（提前关闭时为 false） */
    private var rewardArrived = false

    fun isRewardArrived(): Boolean = rewardArrived

    /** 由 AdShowManager 在交给 SDK 前调用：上报请求，广告出现前展示 loading */
    fun onAdRequest() {
        val adEcpmInfo = session.emptyInfo()
        LogUtil.d(TAG, "onAdRequest -> adEcpmInfo: $adEcpmInfo")
        session.report(AdBehavior.AD_REQUEST, adEcpmInfo)
        // isShowing == false is false for a null dialog, so a missing dialog is skipped and a
        // dialog that is already showing is not shown again.
        if (loadingDialog?.isShowing == false) {
            loadingDialog.show()
        }
    }

    override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdShow -> adEcpmInfo: $info, transId: $transId")
        loadingDialog?.dismiss()
        // The show report is posted 100 ms later on the main thread, so a click or close that
        // arrives within that delay is reported before the show.
        mainHandler.postDelayed({
            session.report(AdBehavior.AD_SHOW, info)
        }, 100)
    }

    override fun onAdClick(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClick -> adEcpmInfo: $info, transId: $transId")
        session.report(AdBehavior.AD_CLICK, info)
    }

    override fun onReward(
        adEcpmInfo: AdEcpmInfo?,
        transId: String?,
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        LogUtil.d(TAG, "onReward -> isRewardValid: $isRewardValid, transId: $transId")
        // An invalid reward leaves the flag unchanged, and nothing resets it, so one valid reward
        // stays recorded for the delegate's whole life.
        if (isRewardValid) {
            rewardArrived = true
        }
    }

    override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
        val info = session.normalize(adEcpmInfo) ?: return
        LogUtil.d(TAG, "onAdClose -> adEcpmInfo: $info, transId: $transId, rewardArrived: $rewardArrived")
        session.report(AdBehavior.AD_CLOSE, info)
        if (rewardArrived) {
            onRewardArrived?.invoke()
        }
    }

    override fun onAdLoadError(errorCode: Int, errorMsg: String) {
        LogUtil.w(TAG, "onAdLoadError -> code: $errorCode, msg: $errorMsg")
        loadingDialog?.dismiss()
        // A failed load has no SDK info, so the default emptyInfo() is reported.
        session.report(AdBehavior.AD_LOAD_FAIL)
    }
}
