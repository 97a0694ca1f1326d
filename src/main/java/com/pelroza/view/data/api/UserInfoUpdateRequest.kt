/*
 * Carries a nullable nickname, which UserApiService.userInfoUpdate posts as the request body.
 */
package com.pelroza.view.data.api

data class UserInfoUpdateRequest(
    val userNickname: String?
)
