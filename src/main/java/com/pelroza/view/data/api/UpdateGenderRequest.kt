/*
 * Request body that carries the gender as an integer.
 */
package com.pelroza.view.data.api

data class UpdateGenderRequest(
    val gender: Int
)
