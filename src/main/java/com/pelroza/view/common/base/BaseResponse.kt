/*
 * Server envelope whose code is compared with SUCCESS_CODE (200); the default code 0 counts as
 * failure.
 */
package com.pelroza.view.common.base

/**
 * 服务端统一响应：code == [SUCCESS_CODE] 为成功，data 为业务数据。
 */
data class BaseResponse<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null
) {
    companion object {
        const val SUCCESS_CODE = 200
    }
}
