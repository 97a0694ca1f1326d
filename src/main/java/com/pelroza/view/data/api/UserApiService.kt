package com.pelroza.view.data.api

import com.pelroza.view.common.base.BaseResponse
import com.pelroza.view.data.model.remote.chat.IntimacyAddData
import com.pelroza.view.data.model.remote.chat.UserInfoDetailsData
import com.pelroza.view.data.model.remote.coin.CoinBalanceData
import com.pelroza.view.data.model.remote.coin.CoinFlowPageData
import com.pelroza.view.data.model.remote.system.LoginValidAndUmidData
import com.pelroza.view.data.model.remote.user.LoginData
import com.pelroza.view.data.model.remote.user.UserInfoData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户相关API接口
 */
interface UserApiService {
    
    /**
     * 获取用户信息
     * POST user/findUserInfo
     */
    @POST("user/findUserInfo")
    suspend fun findUserInfo(
        @Body request: FindUserInfoRequest
    ): Response<BaseResponse<UserInfoData>>

    /**
     * 新登录接口
     * POST login/new/login
     */
    @POST("login/new/login")
    suspend fun newLogin(
        @Body request: NewLoginRequest
    ): Response<BaseResponse<LoginData>>

    /**
     * 验证登录有效性及获取UMID
     * POST user/loginValidAndUmid
     */
    @POST("user/loginValidAndUmid")
    suspend fun loginValid(): Response<BaseResponse<LoginValidAndUmidData>>

    /**
     * 获取金币余额
     * POST content/coin/balance
     */
    @POST("content/coin/balance")
    suspend fun coinBalance(): Response<BaseResponse<CoinBalanceData>>


    /**
     * 获取金币流水列表 (分页)
     * POST content/coin/flow/page
     */
    @POST("content/coin/flow/page")
    suspend fun coinFlowPage(
        @Body request: CoinFlowQueryRequest
    ): Response<BaseResponse<CoinFlowPageData>>


    /**
     * 更新头像
     * POST content/my/updateAvatar
     */
    @POST("content/my/updateAvatar")
    suspend fun updateAvatar(
        @Body request: UpdateAvatarRequest
    ): Response<BaseResponse<String>>

    /**
     * 更新性别
     * POST content/my/updateGender
     */
    @POST("content/my/updateGender")
    suspend fun updateGender(
        @Body request: UpdateGenderRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 更新用户信息
     * POST userInfo/update
     */
    @POST("userInfo/update")
    suspend fun userInfoUpdate(
        @Body request: UserInfoUpdateRequest
    ): Response<BaseResponse<Boolean>>
    
    /**
     * 获取用户详细信息
     * POST userInfo/detail
     */
    @POST("userInfo/detail")
    suspend fun userInfoDetail(): Response<BaseResponse<UserInfoDetailsData>>
    
    /**
     * 获取未完成数量
     * POST content/aiIntimacy/getUndoneCount
     */
    @POST("content/aiIntimacy/getUndoneCount")
    suspend fun getUndoneCount(
        @Body request: GetUndoneCountRequest
    ): Response<BaseResponse<IntimacyAddData>>
}
