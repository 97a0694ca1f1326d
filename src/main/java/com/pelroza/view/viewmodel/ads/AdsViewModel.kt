/*
 * Sends ad reports to AdRepository through the inherited launchRequest helper. uploadAdInfo posts
 * the repository's string result to adInfoResult, while the two uploadAdBehavior overloads forward
 * behavior records through syncAdRecord. Every error handler writes its message into the inherited
 * errorState, so observers of that one field see failures from all three calls.
 */
package com.pelroza.view.viewmodel.ads

import androidx.lifecycle.MutableLiveData
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.data.repository.AdRepository
import com.cssky.adadapter.model.AdEcpmInfo

class AdsViewModel: BaseViewModel() {

    private val TAG = "AdsViewModel"
    /**
     * Built lazily, so the repository is only created when the first report is sent.
     */
    private val adRepository: AdRepository by lazy { AdRepository() }

    /**
     * Holds the latest string returned by uploadAdInfo; the behavior uploads never write to it.
     */
    val adInfoResult = MutableLiveData<String>()

    /**
     * 上报广告信息
     */
    fun uploadAdInfo(userId: String, advertiserId: String, channelId: String, adsInfo: AdEcpmInfo) {
        launchRequest(
            block = {
                adInfoResult.value = adRepository.uploadAdInfo(userId, advertiserId, channelId, adsInfo)
            },
            error = { msg ->
                errorState.value = msg
            }
        )
    }

    /**
     * 上报广告点击、播放情况
     * @param groupId 当前广告组ID
     * @param triggerPoint 触发时机
     * @param adBehavior 广告行为
     * @param packageName 包名
     */
    fun uploadAdBehavior(
        groupId: String,
        triggerPoint: String,
        adBehavior: String,
        packageName: String,
        num: Int,
        isPreAd: Boolean,
        adsInfo: AdEcpmInfo
    ) {
        // The arguments are reordered to match syncAdRecord, with adsInfo first and triggerPoint
        // last. Its boolean result is dropped here; use the callback overload to learn the
        // outcome.
        launchRequest(
            block = {
                adRepository.syncAdRecord(adsInfo, groupId, adBehavior, packageName, num, isPreAd, triggerPoint)
            },
            error = { msg ->
                errorState.value = msg
            }
        )
    }

    /**
     * 上报广告点击、播放情况（带结果回调）
     * @param groupId 当前广告组ID
     * @param triggerPoint 触发时机
     * @param adBehavior 广告行为
     * @param packageName 包名
     * @param adsInfo 广告信息
     * @param cb 回调，成功返回上报结果，失败返回false
     */
    fun uploadAdBehavior(
        groupId: String,
        triggerPoint: String,
        adBehavior: String,
        packageName: String,
        num: Int,
        isPreAd: Boolean,
        adsInfo: AdEcpmInfo,
        cb: (Boolean) -> Unit
    ) {
        // cb receives syncAdRecord's result on success, or false from the error branch after
        // errorState is set, so callers get an answer on both paths.
        launchRequest(
            block = {
                cb(adRepository.syncAdRecord(adsInfo, groupId, adBehavior, packageName, num, isPreAd, triggerPoint))
            },
            error = { msg ->
                errorState.value = msg
                // 上报失败
                cb(false)
            }
        )
    }
}
