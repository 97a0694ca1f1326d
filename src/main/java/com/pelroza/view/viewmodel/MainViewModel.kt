/*
 * Each method runs one SystemRepository call through BaseViewModel.launchRequest. Only the version
 * check and the feedback submit publish an answer on LiveData; the other calls send the request
 * and ignore what comes back.
 */
package com.pelroza.view.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.data.api.UserFeedbackRequest
import com.pelroza.view.data.api.VersionUpdateRequest
import com.pelroza.view.data.model.remote.system.VersionUpdateData
import com.pelroza.view.data.repository.SystemRepository

/**
 * 主页：版本检查、关闭更新弹窗、退出上报与用户反馈。
 */
class MainViewModel : BaseViewModel() {

    private val systemRepository by lazy { SystemRepository() }

    /** 只在服务端有更新版本时发出 */
    val versionUpdateResult = MutableLiveData<VersionUpdateData>()
    val submitUserFeedbackResult = MutableLiveData<Boolean>()

    fun versionUpdate(versionCode: String, versionNumber: String, adId: Int, platform: String) {
        launchRequest({
            // The request takes platform before adId, which is the reverse of this method's
            // parameter order.
            val data = systemRepository.versionUpdate(
                VersionUpdateRequest(versionCode, versionNumber, platform, adId)
            )
            // Without an update nothing is posted, so observers get no callback and any earlier
            // value stays in the LiveData.
            if (data.isUpdate) versionUpdateResult.value = data
        })
    }

    fun closeVersionUpdate(tksyVersionUpdateSubChannelId: String) {
        launchRequest({ systemRepository.closeVersionUpdate(tksyVersionUpdateSubChannelId) })
    }

    fun closeApp() {
        launchRequest({ systemRepository.closeApp() })
    }

    fun submitUserFeedback(role: String, scene: String, celebrity: String) {
        launchRequest({
            // Posts whatever Boolean the repository returns, so false is delivered as well.
            submitUserFeedbackResult.value =
                systemRepository.submitUserFeedback(UserFeedbackRequest(role, scene, celebrity))
        })
    }
}
