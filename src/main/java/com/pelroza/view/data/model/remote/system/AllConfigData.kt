package com.pelroza.view.data.model.remote.system

import com.google.gson.annotations.SerializedName
import com.pelroza.view.model.AdData
import java.io.Serializable

/**
 * 启动时拉取的全部配置：系统配置 sys 与前置广告页数据 advertisement。
 */
data class AllConfigData(
    @SerializedName("sys") val sys: SysConfigData? = null,
    @SerializedName("advertisement") val advertisement: AdData? = null,
) : Serializable

/**
 * 系统配置：广告配置与普通 / 会员用户的广告开关。
 */
data class SysConfigData(
    @SerializedName("ad") val ad: AD? = null,
    @SerializedName("userAdConfigNormal") val userAdConfigNormal: UserAdConfigData? = null,
    @SerializedName("userAdConfigMember") val userAdConfigMember: UserAdConfigData? = null,
) : Serializable

/**
 * 一类用户的广告开关：是否展示 banner、信息流（原生）广告。
 */
data class UserAdConfigData(
    @SerializedName("bannerSwitch") val bannerSwitch: Boolean = false,
    @SerializedName("nativeSwitch") val nativeSwitch: Boolean = false,
) : Serializable
