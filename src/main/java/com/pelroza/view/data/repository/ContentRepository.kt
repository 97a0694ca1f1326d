/*
 * Fetches paged school ranking lists and single school details from ContentApiService. Both
 * methods follow the same path: the service call runs inside requestIO, and handleResult receives
 * its outcome. checkResponse then turns the response code, message and body into the returned data
 * class.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.data.api.ContentApiService
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.model.remote.ranking.SchoolDetailData
import com.pelroza.view.data.model.remote.ranking.SchoolRankListData

/**
 * 院校数据仓库
 */
class ContentRepository : BaseRepository() {

    /**
     * Created lazily, so no service object exists until the first eduList or eduDetail call.
     */
    private val contentApiService: ContentApiService by lazy {
        RetrofitConfig.createService(ContentApiService::class.java)
    }

    /**
     * 分页获取院校排名列表，null 的筛选条件不传。
     */
    suspend fun eduList(
        pageNum: Int,
        pageSize: Int,
        province: String?,
        univCategory: String?,
        tag: String?,
        keyword: String?
    ): SchoolRankListData {
        val response = handleResult(
            requestIO {
                contentApiService.eduList(pageNum, pageSize, province, univCategory, tag, keyword)
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 院校详情。
     */
    suspend fun eduDetail(univUp: String): SchoolDetailData {
        val response = handleResult(
            requestIO {
                // univUp is passed through unchanged as the only key for the detail lookup.
                contentApiService.eduDetail(univUp)
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }
}
