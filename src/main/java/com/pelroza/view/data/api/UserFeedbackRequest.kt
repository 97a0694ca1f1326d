package com.pelroza.view.data.api

/**
 * 用户反馈：想要的角色、场景与名人。
 */
data class UserFeedbackRequest(
    val role: String,
    val scene: String,
    val celebrity: String
)
