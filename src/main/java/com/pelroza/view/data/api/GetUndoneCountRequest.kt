/*
 * Request body that carries an aiId, which may be null.
 */
package com.pelroza.view.data.api

data class GetUndoneCountRequest(
    val aiId: String?
)
