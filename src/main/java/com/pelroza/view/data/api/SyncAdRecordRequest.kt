package com.pelroza.view.data.api

import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 上报一次广告行为（请求 / 展示 / 点击 / 关闭等）。
 */
data class SyncAdRecordRequest(
    val groupId: String,
    val triggerPoint: String,
    val adBehavior: String,
    val packageName: String,
    val num: Int,
    val isPreAd: Boolean,
    val adInfo: AdEcpmInfo
)
