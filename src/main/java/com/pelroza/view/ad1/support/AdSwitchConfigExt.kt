package com.pelroza.view.ad1.support

import com.pelroza.view.data.model.remote.system.UserAdConfigData

/** 服务端下发的用户广告开关转成广告层使用的 [AdSwitchConfig] */
fun UserAdConfigData.toAdSwitchConfig(): AdSwitchConfig = AdSwitchConfig(bannerSwitch, nativeSwitch)
