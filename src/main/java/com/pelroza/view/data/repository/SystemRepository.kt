/*
 * Wraps the system-level endpoints: full configuration, version check and dismissal, app open and
 * close pings, behaviour events, user feedback and error logs. All eight methods share one shape:
 * call SystemApiService inside requestIO, pass the outcome through handleResult, then let
 * checkResponse turn the response code, message and body into the declared type. Only
 * allConfiguration and versionUpdate return data objects; the other six return a Boolean.
 */
package com.pelroza.view.data.repository

import com.pelroza.view.common.base.BaseRepository
import com.pelroza.view.data.api.BehaviorAddRequest
import com.pelroza.view.data.api.CloseVersionUpdateRequest
import com.pelroza.view.data.api.SystemApiService
import com.pelroza.view.data.api.UploadErrorLogsRequest
import com.pelroza.view.data.api.UserFeedbackRequest
import com.pelroza.view.data.api.VersionUpdateRequest
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.model.remote.system.AllConfigData
import com.pelroza.view.data.model.remote.system.VersionUpdateData

/**
 * 配置、版本、埋点、反馈与错误日志仓库
 */
class SystemRepository : BaseRepository() {

    /**
     * Created on first use; Kotlin's default lazy guarantees a single instance even when several
     * coroutines reach it at once.
     */
    private val systemApiService: SystemApiService by lazy {
        RetrofitConfig.createService(SystemApiService::class.java)
    }

    /**
     * One response carries both the sys block, with ad configuration and per-user-type ad
     * switches, and the advertisement data.
     */
    suspend fun allConfiguration(): AllConfigData {
        val response = handleResult(requestIO { systemApiService.allConfiguration() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun versionUpdate(request: VersionUpdateRequest): VersionUpdateData {
        val response = handleResult(requestIO { systemApiService.versionUpdate(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * Only the id is sent, wrapped in a CloseVersionUpdateRequest built here.
     */
    suspend fun closeVersionUpdate(id: String): Boolean {
        val response = handleResult(
            requestIO { systemApiService.closeVersionUpdate(CloseVersionUpdateRequest(id)) }
        )
        return checkResponse(response.code(), response.message(), response.body())
    }

    /**
     * openApp and closeApp send no arguments, so the Boolean they return is the only feedback the
     * caller gets.
     */
    suspend fun openApp(): Boolean {
        val response = handleResult(requestIO { systemApiService.openApp() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun closeApp(): Boolean {
        val response = handleResult(requestIO { systemApiService.closeApp() })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun behaviorAdd(request: BehaviorAddRequest): Boolean {
        val response = handleResult(requestIO { systemApiService.behaviorAdd(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun submitUserFeedback(request: UserFeedbackRequest): Boolean {
        val response = handleResult(requestIO { systemApiService.submitUserFeedback(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }

    suspend fun uploadErrorLogs(request: UploadErrorLogsRequest): Boolean {
        val response = handleResult(requestIO { systemApiService.uploadErrorLogs(request) })
        return checkResponse(response.code(), response.message(), response.body())
    }
}
