/*
 * Shows one rewarded video for a fixed trigger and reports a Boolean through a callback. The
 * caller sets onResult, then calls showAd. The result is true only if a valid reward arrived
 * before the ad closed, and false otherwise. Users who fail App.isNoRisk() get true at once,
 * without an ad.
 */
package com.pelroza.view.ad

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import com.pelroza.view.App
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 美化助手激励视频封装
 * 仅在获得有效奖励后回调成功；未完整观看时延迟 1.5s 提示并回调失败。
 */
class BeautyRewardHelper(
    private val activity: Activity,
    private val loadingDialog: Dialog?,
    private val trigger: AdTrigger
) {
    private val TAG = "BeautyRewardHelper"
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    /**
     * Generated once per instance, so repeated showAd calls share one group id.
     */
    private val adGroupId: String = AdIdGenerator.generateIdForAdGroupId()

    // 激励完成结果回调
    private var onResult: ((Boolean) -> Unit)? = null

    /**
     * Set this before showAd, because results are dropped when it is null, and a later call
     * replaces the earlier block.
     */
    fun setOnResult(block: (Boolean) -> Unit) {
        onResult = block
    }

    /**
     * 展示激励视频
     * @param lookAdNum 观看广告次数，默认 -1
     * @param isPreAd 是否为预加载
     */
    fun showAd(lookAdNum: Int = -1, isPreAd: Boolean = false) {
        // 风险用户直接放行
        if (!App.isNoRisk()) {
            LogUtil.d(TAG, "showAd -> risk user, pass through")
            // Runs synchronously, with no ad and no loading dialog shown.
            onResult?.invoke(true)
            return
        }

        AdShowManager.showRewardAd(
            activity,
            object : RewardAdStateDelegate(
                adsViewModel,
                trigger.value,
                adGroupId,
                isPreAd,
                lookAdNum,
                loadingDialog
            ) {
                // Each showAd builds a new delegate, so this flag starts false for every show.
                var isComplete = false

                override fun onReward(
                    adEcpmInfo: AdEcpmInfo?,
                    transId: String?,
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                    // A reward with isRewardValid false leaves the flag unset, so closing reports
                    // failure.
                    if (isRewardValid) {
                        isComplete = true
                    }
                }

                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    // The result is reported only on close, not when the reward arrives.
                    if (isComplete) {
                        onResult?.invoke(true)
                    } else {
                        // 半途关闭，不发放奖励并提示
                        mainHandler.postDelayed({
                            ToastUtil.showMessage("未观看完整广告，暂时无法解锁内容")
                        }, 1500L)
                        // Fires immediately, while the toast above appears 1.5 seconds later.
                        onResult?.invoke(false)
                    }
                }
            },
            App.isVIP()
        )
    }
}
