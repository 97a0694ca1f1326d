/*
 * Ad formats; value is the string written as adType in reports, and desc is a display label.
 */
package com.pelroza.view.ad.adaction

// 广告形态，value 写入上报的 adType
enum class AdType(val value: String, val desc: String) {
    BANNER("banner", "横幅"),
    INTERSTITIAL("interstitial", "插屏"),
    FEED("feed", "信息流"),
    REWARD("reward", "激励视频"),
    SPLASH("splash", "开屏")
}
