/*
 * Wraps one memberType string in a data class, so equal values compare equal.
 */
package com.pelroza.view.data.api

data class VipAddRequest(
    val memberType: String
)
