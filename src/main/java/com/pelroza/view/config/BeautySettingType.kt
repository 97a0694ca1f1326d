package com.pelroza.view.config

object BeautySettingType {
    const val OPTIONS = 0     // 选项
    const val SWITCH = 1      // 开关
}
