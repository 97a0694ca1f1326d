package com.pelroza.view.data.api

import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 上报一次广告的收益信息。
 */
data class AdInfoRequest(
    val userId: String,
    val advertiserId: String,
    val channelId: String,
    val adInfo: AdEcpmInfo
)
