package com.pelroza.view.common.base

/**
 * 接口异常：HTTP 失败、业务 code 非成功或网络错误，code 为 HTTP / 业务码（网络错误为 -1）。
 */
class ApiException(val code: Int, message: String) : Exception(message)
