/*
 * Loads paged wallpaper lists and single wallpaper details through a Retrofit service that is
 * created lazily and shared by both methods. Unlike the scene calls, the arguments go straight to
 * the service with no request object and no logging. Each call runs inside requestIO and
 * handleResult, and checkResponse turns the response code, message and body into the returned
 * value.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.data.api.WallpaperApiService
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.model.remote.wallpaper.WallpaperDetailData
import com.pelroza.view.data.model.remote.wallpaper.WallpaperPageData

/**
 * 壁纸数据仓库
 */
class WallpaperRepository : BaseRepository() {

    private val wallpaperApiService: WallpaperApiService by lazy {
        RetrofitConfig.createService(WallpaperApiService::class.java)
    }

    /**
     * 分页获取壁纸列表。
     */
    suspend fun wallpaperList(
        pageNum: Int,
        pageSize: Int,
        keyword: String? = null
    ): WallpaperPageData {
        val response = handleResult(
            requestIO {
                // Named arguments tie pageNum, pageSize and keyword to the matching service
                // parameters; keyword stays null when the caller omits it.
                wallpaperApiService.wallpaperList(
                    pageNum = pageNum,
                    pageSize = pageSize,
                    keyword = keyword
                )
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 单张壁纸详情。
     */
    suspend fun wallpaperDetail(id: Long): WallpaperDetailData {
        val response = handleResult(
            requestIO {
                wallpaperApiService.wallpaperDetail(id)
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }
}
