/*
 * Gates and forwards ad preload and show calls to AdManager. Each show method first checks that
 * the Activity is alive, then App.isNoRisk(), then any rule for its ad type or for VIP users. Only
 * when every check passes does it call delegate.onAdRequest() and hand the delegate to AdManager,
 * so the delegate sees requests only for attempts actually made. Exceptions thrown by AdManager
 * are logged and swallowed, so callers get no failure signal from the call itself.
 */
package com.pelroza.view.ad

import android.app.Activity
import android.view.ViewGroup
import com.pelroza.view.ad.adaction.BannerAdStateDelegate
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.ad.adaction.NativeAdStateDelegate
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.ad.adaction.SplashAdStateDelegate
import com.pelroza.view.App
import com.pelroza.view.config.AppDataManager
import com.pelroza.view.common.utils.LogUtil
import com.cssky.adadapter.AdManager

/**
 * 广告展示器
 */
object AdShowManager {

    private const val TAG = "AdShowManager"

    /**
     * 预获取激励视频。无回调，加载失败只看 SDK 日志。
     */
    fun preRewardAd(activity: Activity) {
        LogUtil.i(TAG, "【激励视频】预加载 onAdRequest（无回调，加载失败只看 SDK 日志）")
        try {
            // Preloading skips all the checks the show methods make and only asks AdManager to
            // load.
            AdManager.loadRewardAd(activity)
        } catch (e: Exception) {
            LogUtil.e(TAG, "preRewardAd -> error: ${e.message}")
        }
    }

    /**
     * 预获取插屏广告
     */
    fun preIntersAd(activity: Activity) {
        LogUtil.d(TAG, "preIntersAd -> ")
        try {
            AdManager.loadInterstitialAd(activity)
        } catch (e: Exception) {
            LogUtil.e(TAG, "preIntersAd -> error: ${e.message}")
        }
    }

    /**
     * 显示banner广告
     * @param activity 当前Activity
     * @param container 广告容器
     * @param delegate banner广告状态代理
     * @param isVip 是否为VIP用户
     */
    fun showBannerAd(
        activity: Activity?,
        container: ViewGroup,
        delegate: BannerAdStateDelegate,
        isVip: Boolean
    ) {
        if (!checkActivityValid(activity)) {
            return
        }
        if (!App.isNoRisk()) {
            return
        }
        // AdManager.isShowBanner decides from isVip and app config whether banners appear at all.
        if (!AppDataManager.isShowBanner(isVip)) {
            return
        }
        // onAdRequest fires before AdManager is called, so the delegate sees a request even when
        // the call below throws.
        delegate.onAdRequest()
        try {
            // activity cannot be null here because checkActivityValid returned true above.
            AdManager.showBannerAd(activity!!, container, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showBannerAd -> error: ${e.message}")
        }
    }

    /**
     * 显示激励视频广告
     */
    fun showRewardAd(activity: Activity?, delegate: RewardAdStateDelegate, isVip: Boolean) {
        if (!checkActivityValid(activity)) {
            return
        }
        if (!App.isNoRisk()) {
            return
        }
        LogUtil.d(TAG, "showRewardAd ->>> ")
        delegate.onAdRequest()
        try {
            AdManager.showRewardAd(activity!!, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showRewardAd -> error: ${e.message}")
        }
    }

    /**
     * 显示插屏广告
     */
    fun showIntersAd(activity: Activity?, delegate: IntersAdStateDelegate, isVip: Boolean) {
        // The switch counts as off only when adBool is exactly false; missing system info or a
        // missing ad section leaves interstitials on.
        val isOff = AppDataManager.getSystemInfoData()?.ad?.adBool == false
        if (!checkActivityValid(activity)) {
            return
        }
        if (isOff) {
            return
        }
        // VIP users are excluded here directly, unlike banner and native ads, which pass isVip to
        // AppDataManager.
        if (isVip) {
            return
        }
        if (!App.isNoRisk()) {
            return
        }
        LogUtil.d(TAG, "showIntersAd ->>>")
        delegate.onAdRequest()
        try {
            AdManager.showInterstitialAd(activity!!, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showIntersAd -> error: ${e.message}")
        }
    }

    /**
     * 显示开屏广告
     */
    fun showSplashAd(activity: Activity?, container: ViewGroup, delegate: SplashAdStateDelegate) {
        if (!checkActivityValid(activity)) {
            return
        }
        if (!App.isNoRisk()) {
            return
        }
        // The current height is logged because it is also passed as the splash size below.
        LogUtil.d(TAG, "showSplashAd ->>>  height: ${container.height}")
        delegate.onAdRequest()
        try {
            // If the container has not been laid out yet, its height is 0 and that 0 is what
            // AdManager receives.
            AdManager.showSplashAd(activity!!, container, container.height, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showSplashAd -> error: ${e.message}")
        }
    }

    /**
     * 显示信息流广告
     */
    fun showNativeAd(
        activity: Activity?,
        container: ViewGroup,
        delegate: NativeAdStateDelegate,
        isVip: Boolean
    ) {
        if (!checkActivityValid(activity)) {
            return
        }
        if (!App.isNoRisk()) {
            return
        }
        // As with banners, AppDataManager decides from isVip whether native ads are shown.
        if (!AppDataManager.isShowNative(isVip)) {
            return
        }
        delegate.onAdRequest()
        try {
            AdManager.showFeedAd(activity!!, container, delegate)
        } catch (e: Exception) {
            LogUtil.e(TAG, "showNativeAd -> error: ${e.message}")
        }
    }

    /**
     * 检查Activity是否有效
     */
    fun checkActivityValid(activity: Activity?): Boolean {
        // A null, finishing or destroyed Activity all count as invalid; each show method's
        // non-null assertion depends on this returning true first.
        val valid = activity != null && !activity.isFinishing && !activity.isDestroyed
        if (!valid) {
            LogUtil.d(TAG, "checkActivityValid -> activity is null/finishing/destroyed")
        }
        return valid
    }
}
