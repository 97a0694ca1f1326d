/*
 * Wraps the calls of the start-up sequence, each run through BaseViewModel.launchRequest. Most
 * publish their answer on their own LiveData; openApp and behaviorAdd only send, and findUserInfo
 * writes App globals instead. The order between calls is left to the caller. The one link kept
 * here is that startLogin stores the token before setting loginResult, so a loginValid started
 * from a loginResult observer already has it.
 */
package com.pelroza.view.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelroza.view.App
import com.pelroza.view.common.DeviceIDManager
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.data.api.BehaviorAddRequest
import com.pelroza.view.data.api.FindUserInfoRequest
import com.pelroza.view.data.api.NewLoginRequest
import com.pelroza.view.data.model.remote.coin.CoinBalanceData
import com.pelroza.view.data.model.remote.system.AllConfigData
import com.pelroza.view.data.model.remote.system.LoginValidAndUmidData
import com.pelroza.view.data.model.remote.user.LoginData
import com.pelroza.view.data.repository.SystemRepository
import com.pelroza.view.data.repository.UserRepository

/**
 * 启动链：拉取全部配置、登录 / 校验登录、登录后的入口上报。
 * 登录 token 存在 SpUtil "TOKEN"，之后的请求由 RetrofitConfig 带上。
 */
class SplashViewModel : BaseViewModel() {

    private val userRepository by lazy { UserRepository() }
    private val systemRepository by lazy { SystemRepository() }

    val allConfigResult = MutableLiveData<AllConfigData>()
    /**
     * Holds the answer of loginValid. Its valid flag tells whether the stored token was accepted.
     */
    val loginValidResult = MutableLiveData<LoginValidAndUmidData>()
    val loginResult = MutableLiveData<LoginData>()
    val balanceResult = MutableLiveData<CoinBalanceData>()

    fun loadAllConfiguration() {
        launchRequest({
            allConfigResult.value = systemRepository.allConfiguration()
        })
    }

    /** 校验本地 token 是否仍有效 */
    fun loginValid() {
        launchRequest({
            loginValidResult.value = userRepository.loginValid()
        })
    }

    /**
     * 设备登录，成功后保存 token。
     * @param tokenInvalid 本地 token 已失效：先清掉，登录请求不再带它
     */
    fun startLogin(tokenInvalid: Boolean = false) {
        // Runs before the request is launched, so the token is already cleared when the login
        // request is built and sent.
        if (tokenInvalid) SpUtil.putString(App.instance, "TOKEN", null)
        launchRequest({
            val request = NewLoginRequest(
                DeviceIDManager.oaid,
                DeviceIDManager.umid,
                DeviceIDManager.boxId,
                App.channel,
                App.getSubChannelId()
            )
            val data = userRepository.newLogin(request)
            // If newLogin throws, this line and the loginResult update are skipped, and the
            // previously stored token stays as it was.
            SpUtil.putString(App.instance, "TOKEN", data.token)
            loginResult.value = data
        })
    }

    fun openApp() {
        launchRequest({ systemRepository.openApp() })
    }

    /** 查询当前用户，写入 App.userInfo 与会员状态 */
    fun findUserInfo() {
        launchRequest({
            val data = userRepository.findUserInfo(FindUserInfoRequest())
            // No LiveData is set here, so callers read App.userInfo and App.memberStatus once the
            // request has finished.
            App.userInfo = data
            App.memberStatus = data.memberStatus
        })
    }

    fun getBalance() {
        launchRequest({
            balanceResult.value = userRepository.coinBalance()
        })
    }

    fun behaviorAdd(
        triggerPoint: String,
        behaviorType: String,
        behaviorCode: String,
        pageName: String,
        behaviorDesc: String,
        param1: String,
        param2: String,
        sourcePage: String,
        remark: String
    ) {
        launchRequest({
            // The arguments go into BehaviorAddRequest in the same order as this method's
            // parameters. All nine are Strings, so a swapped argument would not be caught at
            // compile time.
            systemRepository.behaviorAdd(
                BehaviorAddRequest(
                    triggerPoint, behaviorType, behaviorCode, pageName, behaviorDesc,
                    param1, param2, sourcePage, remark
                )
            )
        })
    }
}
