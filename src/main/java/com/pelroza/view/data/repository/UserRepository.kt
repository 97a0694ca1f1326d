/*
 * Covers login, token validity, user info and coin balance calls to UserApiService. Each method
 * runs one service call inside requestIO and passes its outcome to handleResult. It returns
 * whatever checkResponse builds from the response's code, message and body.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.data.api.FindUserInfoRequest
import com.pelroza.view.data.api.NewLoginRequest
import com.pelroza.view.data.api.UserApiService
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.model.remote.coin.CoinBalanceData
import com.pelroza.view.data.model.remote.system.LoginValidAndUmidData
import com.pelroza.view.data.model.remote.user.LoginData
import com.pelroza.view.data.model.remote.user.UserInfoData

/**
 * 用户数据仓库：登录、登录校验、用户信息与金币余额。
 */
class UserRepository : BaseRepository() {

    /**
     * Lazily created, so the service is built at the first call, not with the repository.
     */
    private val userApiService: UserApiService by lazy {
        RetrofitConfig.createService(UserApiService::class.java)
    }

    suspend fun newLogin(request: NewLoginRequest): LoginData {
        val response = handleResult(requestIO { userApiService.newLogin(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Takes no arguments. The result carries both valid and the umid the server has recorded, so
     * one call answers both questions.
     */
    suspend fun loginValid(): LoginValidAndUmidData {
        val response = handleResult(requestIO { userApiService.loginValid() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun findUserInfo(request: FindUserInfoRequest): UserInfoData {
        val response = handleResult(requestIO { userApiService.findUserInfo(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun coinBalance(): CoinBalanceData {
        val response = handleResult(requestIO { userApiService.coinBalance() })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
