package com.pelroza.view.config

/** 分类 Tab。 */
enum class BeautyTab(val key: String, val title: String) {
    SETTING("setting", "设置"),
    OUTFIT("outfit", "装扮"),
    GUN("gun", "枪械"),
    VEHICLE("vehicle", "载具"),
}
