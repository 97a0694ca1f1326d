package com.pelroza.view.data.api

/**
 * 用户行为埋点。
 */
data class BehaviorAddRequest(
    val triggerPoint: String,
    val behaviorType: String,
    val behaviorCode: String,
    val pageName: String,
    val behaviorDesc: String,
    val param1: String,
    val param2: String,
    val sourcePage: String,
    val remark: String
)
