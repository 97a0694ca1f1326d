/*
 * Fetches a page of AI scenes and a list of intimacy AIs from a Retrofit service. Each method
 * builds a request object and logs it. It then runs the API call inside requestIO, passes that
 * through handleResult, and hands the response's code, message and body to checkResponse,
 * returning its result. The two methods share only the service instance and need no call order.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.data.api.IntimacyListRequest
import com.pelroza.view.data.api.SceneApiService
import com.pelroza.view.data.api.SceneListRequest
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.model.remote.chat.AIDetailsData
import com.pelroza.view.data.model.remote.scene.SceneListData

class SceneRepository : BaseRepository() {

    /**
     * Created on first use, so building the repository does no Retrofit work; later calls reuse
     * this instance.
     */
    private val apiService: SceneApiService by lazy {
        RetrofitConfig.createService(SceneApiService::class.java)
    }

    /**
     * 分页获取AI场景列表。
     */
    suspend fun aiSceneList(
        current: Int,
        size: Int,
        sceneType: String,
        gender: Int
    ): SceneListData {
        val request = SceneListRequest(current, size, sceneType, gender)
        // Logs the request's string form at warning level under the OkHttp client tag before the
        // call is sent.
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$request")
        val response = handleResult(
            requestIO {
                apiService.aiSceneList(request)
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 获取亲密度 AI 列表。
     */
    suspend fun intimacyList(celebrity: String?, gender: Int?): List<AIDetailsData> {
        val request = IntimacyListRequest(celebrity, gender)
        LogUtil.w("okhttp.OkHttpClient", "plainBody:$request")
        val response = handleResult(
            requestIO {
                apiService.intimacyList(request)
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }
}
