package com.pelroza.view.data.api

import com.pelroza.view.common.base.BaseResponse
import com.pelroza.view.data.model.remote.wallpaper.WallpaperDetailData
import com.pelroza.view.data.model.remote.wallpaper.WallpaperPageData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 壁纸相关API接口
 */
interface WallpaperApiService {

    /**
     * 获取壁纸列表（分页）
     * GET wallpaper/list
     */
    @GET("wallpaper/list")
    suspend fun wallpaperList(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Query("keyword") keyword: String? = null
    ): Response<BaseResponse<WallpaperPageData>>

    /**
     * 获取壁纸详情
     * GET wallpaper/detail/{id}
     */
    @GET("wallpaper/detail/{id}")
    suspend fun wallpaperDetail(
        @Path("id") id: Long
    ): Response<BaseResponse<WallpaperDetailData>>
}
