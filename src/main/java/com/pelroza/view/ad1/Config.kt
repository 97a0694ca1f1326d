/*
 * Thin pass-through to com.pelroza.view.ad.Config under the older getter names. Each getter reads
 * the target property on every call, so callers see whatever setAdConfig last stored.
 */
package com.pelroza.view.ad1

import com.pelroza.view.data.model.remote.system.AD

/**
 * 广告形态/位置 ID 配置。
 *
 * 本文件仅做薄转发到 [com.pelroza.view.ad.Config]，保持原有字段名不变。
 */
object Config {

    /** 设置广告配置 */
    fun setAdConfig(ad: AD) = com.pelroza.view.ad.Config.setAdConfig(ad)

    /**
     * These are function bodies, not stored copies, so each call reads the current value.
     */
    fun getAppId(): String = com.pelroza.view.ad.Config.appId
    fun getInsertAdId(): String = com.pelroza.view.ad.Config.insertAdId
    fun getRewardPlacementID(): String = com.pelroza.view.ad.Config.rewardPlacementID
    fun getFeedPlacementID(): String = com.pelroza.view.ad.Config.feedPlacementID
    fun getSplashAdId(): String = com.pelroza.view.ad.Config.splashAdId
    fun getBannerAdId(): String = com.pelroza.view.ad.Config.bannerAdId

    /** 穿山甲平台 */
    fun getAppKey(): String = com.pelroza.view.ad.Config.appKey
    /**
     * Reads the same store as getAppKey.
     */
    fun getCsjSplashAdId(): String = com.pelroza.view.ad.Config.csjSplashAdId


}
