package com.pelroza.view.data.api

import com.pelroza.view.common.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 广告上报API接口
 */
interface AdApiService {

    /**
     * 上报广告收益信息
     * POST ad/adInfo
     */
    @POST("ad/adInfo")
    suspend fun adInfo(
        @Body request: AdInfoRequest
    ): Response<BaseResponse<String>>

    /**
     * 上报广告行为
     * POST ad/syncAdRecord
     */
    @POST("ad/syncAdRecord")
    suspend fun syncAdRecord(
        @Body request: SyncAdRecordRequest
    ): Response<BaseResponse<Boolean>>
}
