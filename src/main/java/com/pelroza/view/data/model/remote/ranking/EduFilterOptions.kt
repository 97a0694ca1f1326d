package com.pelroza.view.data.model.remote.ranking

/**
 * 院校筛选弹窗的选项（assets/edu_filter_options.json）：省份、类别、标签。
 */
data class EduFilterOptions(
    val provinces: List<String> = emptyList(),
    val categories: List<String> = emptyList(),
    val tags: List<String> = emptyList()
)
