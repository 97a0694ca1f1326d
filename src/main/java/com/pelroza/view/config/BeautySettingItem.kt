package com.pelroza.view.config

/** 设置项，也用于节点步骤。 */
data class BeautySettingItem(
    val id: String,
    val title: String,
    val desc: String,
    val type: Int,
    val options: List<String> = emptyList(),   // OPTIONS 类型的选项
    val defaultOptionIndex: Int = 0,
)
