package com.pelroza.view.data.api

/**
 * 用户关闭更新弹窗：上报被关闭的版本更新记录 id。
 */
data class CloseVersionUpdateRequest(
    val tksyVersionUpdateSubChannelId: String
)
