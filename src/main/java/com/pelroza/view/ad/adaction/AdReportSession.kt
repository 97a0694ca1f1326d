/*
 * Fixes one ad display's report fields (trigger point, ad type, placement, group, pre-ad flag,
 * lookAdNum), so callers pass only a behavior and ad info. normalize fills gaps left by SDK
 * callbacks, and report sends the result through AdsViewModel.
 */
package com.pelroza.view.ad.adaction

import com.pelroza.view.App
import com.pelroza.view.ad1.AdBehavior
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 一次广告展示的上报会话：同一触发点、广告组、广告位的所有行为经 [AdsViewModel] 上报。
 */
class AdReportSession(
    private val adsViewModel: AdsViewModel,
    private val triggerPoint: String,
    private val adType: AdType,
    private val adId: String,
    private val groupId: String,
    private val isPreAd: Boolean,
    private val lookAdNum: Int
) {

    /** 请求时还没有 SDK 回调的广告信息，只带广告形态与广告位 */
    fun emptyInfo(): AdEcpmInfo = AdEcpmInfo().apply {
        adType = this@AdReportSession.adType.value
        placementId = adId
    }

    /** SDK 回调的广告信息：为空时用 [emptyInfo]，缺失的广告形态 / 广告位由本会话补上 */
    fun normalize(adEcpmInfo: AdEcpmInfo?): AdEcpmInfo? {
        // A null callback falls back to emptyInfo(), so the result is never null even though the
        // return type allows it.
        val info = adEcpmInfo ?: return emptyInfo()
        // The SDK object is changed in place, so the caller's instance also gains these defaults.
        if (info.adType.isNullOrEmpty()) info.adType = adType.value
        if (info.placementId.isNullOrEmpty()) info.placementId = adId
        return info
    }

    /** 上报一次广告行为；展示时另上报广告信息（ecpm） */
    fun report(behavior: AdBehavior, adEcpmInfo: AdEcpmInfo = emptyInfo()) {
        // Every behavior goes to uploadAdBehavior; when no info is passed, the default argument
        // builds a fresh emptyInfo() for each call.
        adsViewModel.uploadAdBehavior(
            groupId, triggerPoint, behavior.type.toString(), App.packageName,
            lookAdNum, isPreAd, adEcpmInfo
        )
        // Only AD_SHOW also uploads revenue info, tagged with App's user id, App.adId and
        // sub-channel.
        if (behavior == AdBehavior.AD_SHOW) {
            adsViewModel.uploadAdInfo(
                App.userInfo.id.toString(), App.adId.toString(), App.getSubChannelId(), adEcpmInfo
            )
        }
    }
}
