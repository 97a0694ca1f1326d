package com.pelroza.view.data.api

/**
 * userId 为空时查询当前 token 对应的用户。
 */
data class FindUserInfoRequest(
    val userId: String? = null
)
