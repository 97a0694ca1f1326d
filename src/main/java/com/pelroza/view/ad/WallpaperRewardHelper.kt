/*
 * Shows rewarded ads through AdShowManager and counts completed views until a target count is
 * reached, then calls the setOnAllWatched listener with whether that target was above one. A view
 * counts only if onReward reported a valid reward before the ad closed. If an ad closes without a
 * valid reward, the count goes back to zero.
 */
package com.pelroza.view.ad

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import com.pelroza.view.App
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * Shows the reward ads needed for a wallpaper download through [AdShowManager]:
 * one ad for a normal download, two for an HD download.
 */
class WallpaperRewardHelper(
    private val activity: Activity,
    private val loadingDialog: Dialog?
) {
    private val TAG = "WallpaperRewardHelper"

    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    private var onAllWatched: ((isHDAd: Boolean) -> Unit)? = null

    fun setOnAllWatched(listener: (isHDAd: Boolean) -> Unit) {
        onAllWatched = listener
    }

    /**
     * Created once per helper, so every ad this instance shows reports the same group id.
     */
    private val adGroupId = AdIdGenerator.generateIdForAdGroupId()

    private var totalCount = 1
    private var watchedCount = 0


    fun watchNormalAd() {
        totalCount = 1
        watchedCount = 0
        showRewardAd()
    }

    /**
     * watchedCount is not reset here, so a second call after one completed HD ad shows ad number 2
     * with isPreAd true.
     */
    fun watchHdAd() {
        totalCount = 2
        showRewardAd()
    }

    private fun showRewardAd() {
        LogUtil.d(TAG, "showRewardAd -> watchedCount: $watchedCount, totalCount: $totalCount")
        AdShowManager.showRewardAd(
            activity,
            object : RewardAdStateDelegate(
                adsViewModel = adsViewModel,
                triggerPoint = AdTrigger.BZ_WALLPAPER_DOWNLOAD_REWARD.value,
                groupId = adGroupId,
                isPreAd = totalCount > 1,
                lookAdNum = watchedCount + 1,
                loadingDialog = loadingDialog
            ) {
            // Belongs to this one ad's delegate, so each show starts unrewarded.
            var isComplete = false

            override fun onReward(
                adEcpmInfo: AdEcpmInfo?, transId: String?, isRewardValid: Boolean,
                rewardType: Int, extraInfo: Bundle?
            ) {
                super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                if (isRewardValid) {
                    isComplete = true
                }
            }

            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                super.onAdClose(adEcpmInfo, transId)
                if (isComplete) {
                    watchedCount++
                    if (watchedCount >= totalCount) {
                        watchedCount = 0
                        onAllWatched?.invoke(totalCount > 1)
                    } else {
                        // The second HD ad is not shown here; after count 1 of 2, the caller must
                        // call watchHdAd again.
                        mainHandler.postDelayed({
                            ToastUtil.showMessage("高清下载还需观看 1 个广告")
                        }, 1500)
                    }
                } else {
                    // Any unrewarded close restarts the run, so an HD run must begin again from ad
                    // 1.
                    watchedCount = 0
                    ToastUtil.showMessage("广告未完成，请重新观看")
                }
            }
        }, false)
    }
}
