package com.pelroza.view.data.api

import com.pelroza.view.common.base.BaseResponse
import com.pelroza.view.data.model.remote.system.AllConfigData
import com.pelroza.view.data.model.remote.system.VersionUpdateData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 配置、版本、埋点、反馈与日志API接口
 */
interface SystemApiService {

    /**
     * 全部配置（系统广告配置、用户广告开关、前置广告页数据）
     * GET system/allConfiguration
     */
    @GET("system/allConfiguration")
    suspend fun allConfiguration(): Response<BaseResponse<AllConfigData>>

    /**
     * 版本检查
     * POST version/update
     */
    @POST("version/update")
    suspend fun versionUpdate(
        @Body request: VersionUpdateRequest
    ): Response<BaseResponse<VersionUpdateData>>

    /**
     * 关闭版本更新弹窗
     * POST version/close
     */
    @POST("version/close")
    suspend fun closeVersionUpdate(
        @Body request: CloseVersionUpdateRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 打开应用
     * POST user/openApp
     */
    @POST("user/openApp")
    suspend fun openApp(): Response<BaseResponse<Boolean>>

    /**
     * 退出应用
     * POST user/closeApp
     */
    @POST("user/closeApp")
    suspend fun closeApp(): Response<BaseResponse<Boolean>>

    /**
     * 行为埋点
     * POST behavior/add
     */
    @POST("behavior/add")
    suspend fun behaviorAdd(
        @Body request: BehaviorAddRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 用户反馈
     * POST feedback/submit
     */
    @POST("feedback/submit")
    suspend fun submitUserFeedback(
        @Body request: UserFeedbackRequest
    ): Response<BaseResponse<Boolean>>

    /**
     * 上传错误日志
     * POST log/uploadErrorLogs
     */
    @POST("log/uploadErrorLogs")
    suspend fun uploadErrorLogs(
        @Body request: UploadErrorLogsRequest
    ): Response<BaseResponse<Boolean>>
}
