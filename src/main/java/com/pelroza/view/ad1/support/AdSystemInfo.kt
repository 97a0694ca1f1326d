package com.pelroza.view.ad1.support

import com.pelroza.view.data.model.remote.system.AD

/** 广告层读取的系统配置：广告配置（id、插屏开关 adBool、广告位 id） */
data class AdSystemInfo(val ad: AD?)
