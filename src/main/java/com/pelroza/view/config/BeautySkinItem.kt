package com.pelroza.view.config

/** 皮肤项。 */
data class BeautySkinItem(
    val id: String,
    val name: String,
    val resId: Int,
)
