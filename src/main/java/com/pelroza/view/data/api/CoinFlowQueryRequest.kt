package com.pelroza.view.data.api

/**
 * 金币流水分页查询：页码与每页条数。
 */
data class CoinFlowQueryRequest(
    val current: Int,
    val size: Int
)
