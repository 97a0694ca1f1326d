/*
 * Sends ad revenue and ad behaviour reports to the server through AdApiService. Each method packs
 * its arguments into one request object and runs the service call inside requestIO. It passes the
 * outcome to handleResult, then gives the response's code, message and body to checkResponse,
 * which builds the typed return value.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.data.api.AdApiService
import com.pelroza.view.data.api.AdInfoRequest
import com.pelroza.view.data.api.SyncAdRecordRequest
import com.pelroza.view.data.api.config.RetrofitConfig
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 广告上报仓库
 */
class AdRepository : BaseRepository() {

    /**
     * Built on first use rather than when the repository is constructed; Kotlin's default lazy
     * creates it only once, even across threads.
     */
    private val adApiService: AdApiService by lazy {
        RetrofitConfig.createService(AdApiService::class.java)
    }

    /**
     * 上报广告收益信息，返回服务端结果。
     */
    suspend fun uploadAdInfo(
        userId: String,
        advertiserId: String,
        channelId: String,
        adsInfo: AdEcpmInfo
    ): String {
        val response = handleResult(
            requestIO {
                adApiService.adInfo(AdInfoRequest(userId, advertiserId, channelId, adsInfo))
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * 上报一次广告行为，返回是否上报成功。
     */
    suspend fun syncAdRecord(
        adsInfo: AdEcpmInfo,
        groupId: String,
        adBehavior: String,
        packageName: String,
        num: Int,
        isPreAd: Boolean,
        triggerPoint: String
    ): Boolean {
        val response = handleResult(
            requestIO {
                // The argument order differs from this method's signature: groupId and
                // triggerPoint come first and adsInfo comes last, so keep it in step with
                // SyncAdRecordRequest's constructor.
                adApiService.syncAdRecord(
                    SyncAdRecordRequest(groupId, triggerPoint, adBehavior, packageName, num, isPreAd, adsInfo)
                )
            }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }
}
