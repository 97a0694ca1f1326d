/*
 * Extension functions on AppCompatActivity that tie reward ads to shutting the app down.
 * playRewardAndExitApp shows one reward ad; if a reward has arrived when it closes, it runs the
 * optional callback and then ends every activity and the process. playMultiRewardAndExitApp opens
 * a MultiAdUnlockDialog whose listener shows a reward ad for each watch request, an interstitial
 * on close and a native ad in a container the dialog supplies. What happens once the dialog
 * reports all views watched depends on whether a callback was passed.
 */
package com.pelroza.view.ui.common

import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.pelroza.view.App
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.ad.adaction.NativeAdStateDelegate
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.ui.dialog.MultiAdUnlockDialog
import com.cssky.adadapter.model.AdEcpmInfo

import kotlin.system.exitProcess

/**
 * 在 Activity 中：加载并（可）展示激励广告，广告关闭且成功获奖后退出程序。
 *
 * @param trigger  广告触发场景
 * @param onRewarded 可选回调，在激励广告关闭后执行
 */
fun AppCompatActivity.playRewardAndExitApp(
    trigger: AdTrigger,
    onRewarded: (() -> Unit)? = null
) {
    // A fresh group id is made for each call and handed to this ad's delegate.
    val adGroupId = AdIdGenerator.generateIdForAdGroupId()
    // The loading dialog is passed only when the activity is a BaseActivity; otherwise the
    // delegate receives null.
    AdShowManager.showRewardAd(
        activity       = this,
        delegate       = object : RewardAdStateDelegate(
            App.adsViewModel,
            trigger.value,
            adGroupId,
            false,
            0,
            (this as? BaseActivity<*, *>)?.loadingDialog
        ) {
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                super.onAdClose(adEcpmInfo, transId)
                // Closing without a reward does nothing here and leaves the app running. On
                // reward, the callback must run first, because exitProcess ends the process right
                // after finishAffinity.
                if (isRewardArrived()) {
                    // 激励成功，执行回调 & 退出
                    onRewarded?.invoke()
                    finishAffinity()
                    exitProcess(0)
                }
            }
        },
        isVip = App.isVIP()
    )
}

fun AppCompatActivity.playMultiRewardAndExitApp(
    trigger: AdTrigger,
    totalCount: Int = MultiAdUnlockDialog.DEFAULT_TOTAL_COUNT,
    dialogTitle: String,
    dialogSubtitle: String,
    onAllWatched: (() -> Unit)? = null
) {
    val dialog = MultiAdUnlockDialog(
        context  = this,
        mTitle   = dialogTitle,     // 你可以换成任何文案
        mSubtitle = dialogSubtitle,
        mTotalCount = totalCount
    ).apply {
        // Inside this lambda, the bare onAllWatched is the function parameter, because a local
        // name wins over the dialog's property of the same name. A supplied callback replaces the
        // exit, so the app stays open.
        this.onAllWatched = {
            // 全部看完，执行回调 or 退出
            if (onAllWatched != null) onAllWatched.invoke()
            else {
                finishAffinity()
                exitProcess(0)
            }
        }
        tipListener = object : MultiAdUnlockDialog.TipListener {
            override fun watchAd() {
                AdShowManager.showRewardAd(
                    activity = this@playMultiRewardAndExitApp,
                    delegate = object : RewardAdStateDelegate(
                        App.adsViewModel,
                        trigger.value,
                        AdIdGenerator.generateIdForAdGroupId(),
                        false,
                        0,
                        (this@playMultiRewardAndExitApp as? BaseActivity<*, *>)?.loadingDialog
                    ) {
                        override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                            super.onAdClose(adEcpmInfo, transId)
                            if (isRewardArrived()) this@apply.onRewardWatched()
                        }
                    },
                    isVip = App.isVIP()
                )
            }

            override fun close() {
                // Closing the dialog shows an interstitial under the dialog-close trigger and does
                // not exit the app.
                AdShowManager.showIntersAd(
                    activity = this@playMultiRewardAndExitApp,
                    delegate = object : IntersAdStateDelegate(
                        App.adsViewModel,
                        AdTrigger.CP_DIALOG_CLOSE_SHOW_INTERS.value,
                        AdIdGenerator.generateIdForAdGroupId(),
                        false,
                        0,
                        null,
                        true
                    ) {},
                    isVip = App.isVIP()
                )
            }

            // A null container returns from this method before any native ad is requested.
            override fun showNativeAdView(nativeAdView: FrameLayout?) {
                AdShowManager.showNativeAd(
                    activity      = this@playMultiRewardAndExitApp,
                    container = nativeAdView ?: return,
                    delegate      = object : NativeAdStateDelegate(
                        adsViewModel = App.adsViewModel,
                        triggerPoint = AdTrigger.CP_TIP_DIALOG_BOTTOM.value
                    ) {},
                    isVip = App.isVIP()
                )
            }
        }
    }
    dialog.show()
}
