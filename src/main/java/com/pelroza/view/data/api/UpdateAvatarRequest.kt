/*
 * Request body that carries one avatar string to send.
 */
package com.pelroza.view.data.api

data class UpdateAvatarRequest(
    val avatar: String
)
