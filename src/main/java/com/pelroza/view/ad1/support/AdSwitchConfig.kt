package com.pelroza.view.ad1.support

/** 一类用户（普通 / 会员）的广告开关：是否展示横幅、信息流 */
data class AdSwitchConfig(val showBanner: Boolean, val showNative: Boolean)
