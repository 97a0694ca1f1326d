package com.pelroza.view.data.api

import com.pelroza.view.common.base.BaseResponse
import com.pelroza.view.data.model.remote.ranking.SchoolDetailData
import com.pelroza.view.data.model.remote.ranking.SchoolRankListData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 院校相关API接口
 */
interface ContentApiService {

    /**
     * 院校排名列表（分页，可按省份 / 类别 / 标签 / 关键词筛选）
     * GET edu/list
     */
    @GET("edu/list")
    suspend fun eduList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("province") province: String?,
        @Query("univCategory") univCategory: String?,
        @Query("tag") tag: String?,
        @Query("keyword") keyword: String?
    ): Response<BaseResponse<SchoolRankListData>>

    /**
     * 院校详情
     * GET edu/detail
     */
    @GET("edu/detail")
    suspend fun eduDetail(
        @Query("univUp") univUp: String
    ): Response<BaseResponse<SchoolDetailData>>
}
