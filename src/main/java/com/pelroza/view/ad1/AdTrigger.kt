/*
 * Lists the app's ad trigger points, each with a camelCase string key and a description of page,
 * moment and ad format. Most keys end with the ad format (Splash, Feed, Inters or Reward);
 * fromValue turns a stored key string back into its entry.
 */
package com.pelroza.view.ad1

// 广告触发动作枚举类
enum class AdTrigger(val value: String, val desc: String) {
    /**
     * Descriptions read page, then moment, then format, e.g. APP进入-开屏广告 is app entry with a splash
     * ad.
     */
    APP_LAUNCH_SPLASH("appLaunchSplash", "APP进入-开屏广告"),
    /**
     * One of two keys without a format suffix; the other is debugTool.
     */
    PRE_AD_PAGE("preAdPage", "APP进入-前置广告页"),
    APP_SWITCH_SPLASH("appSwitchSplash", "前后台切换-开屏广告"),
    APP_SWITCH_INTERS("appSwitchInters", "前后台切换-插屏广告"),
    HOME_INTERS("homeInters", "首页-页面插屏"),
    HOME_BOTTOM_FEED("homeBottomFeed", "首页-页面信息流"),
    LAUNCH_LOAD_REWARD("launchLoadReward", "首页-启动加载弹窗-激励视频"),
    RESOURCE_SEARCH_REWARD("resourceSearchReward", "首页-资源搜索加载弹窗-激励视频"),
    WIDEN_SEARCH_REWARD("widenSearchReward", "首页-扩大范围搜索加载弹窗-激励视频"),
    LAUNCH_LOAD_DIALOG_FEED("launchLoadDialogFeed", "首页-启动加载弹窗-打开-信息流"),
    RESOURCE_SEARCH_DIALOG_FEED("resourceSearchDialogFeed", "首页-资源搜索加载弹窗-打开-信息流"),
    WIDEN_SEARCH_DIALOG_FEED("widenSearchDialogFeed", "首页-扩大范围搜索加载弹窗-打开-信息流"),
    INIT_DIALOG_FEED("initDialogFeed", "首页-初始化加载弹窗-打开-信息流"),
    SEARCH_RESOURCE_DIALOG_FEED("searchResourceDialogFeed", "首页-资源搜索弹窗-打开-信息流"),
    SEARCH_RESULT_DIALOG_FEED("searchResultDialogFeed", "首页-未找到资源弹窗-打开-信息流"),
    SEARCH_FIX_DIALOG_FEED("searchFixDialogFeed", "首页-已找到资源弹窗-打开-信息流"),
    ACTIVATE_ASSIST_DIALOG_FEED("activateAssistDialogFeed", "激活辅助确认弹窗-打开-信息流"),
    /**
     * One dialog can have separate triggers per ad format, such as feed on open, interstitial on
     * close and reward.
     */
    ACTIVATE_ASSIST_DIALOG_INTERS("activateAssistDialogInters", "激活辅助确认弹窗-关闭-插屏"),
    ACTIVATE_ASSIST_DIALOG_REWARD("activateAssistDialogReward", "激活辅助确认弹窗-激励视频"),
    VEST_GUIDE_DIALOG_FEED("vestGuideDialogFeed", "马甲词用户引导弹窗-信息流"),
    VEST_GUIDE_DIALOG_INTERS("vestGuideDialogInters", "马甲词用户引导弹窗-插屏"),
    VEST_GUIDE_DIALOG_REWARD("vestGuideDialogReward", "马甲词用户引导弹窗-激励视频"),
    TUNE_ENV_DIALOG_FEED("tuneEnvDialogFeed", "调优资源环境加载弹窗-打开-信息流"),
    TUNE_ENV_DIALOG_INTERS("tuneEnvDialogInters", "调优资源环境加载弹窗-关闭-插屏"),
    TUNE_ENV_DIALOG_REWARD("tuneEnvDialogReward", "调优资源环境加载弹窗-激励视频"),
    TUNE_OPTIONS_FEED("tuneOptionsFeed", "调优选项选择框-打开-信息流"),
    TUNE_OPTIONS_INTERS("tuneOptionsInters", "调优选项选择框-关闭-插屏"),
    TUNE_OPTIONS_INIT_REWARD("tuneOptionsInitReward", "调优选项选择框-开启初始化-激励视频"),
    CRASH_RETAIN_DIALOG_FEED("crashRetainDialogFeed", "闪退挽留弹窗-打开-信息流"),
    CRASH_RETAIN_DIALOG_INTERS("crashRetainDialogInters", "闪退挽留弹窗-关闭-插屏"),
    NEWS_OPEN_WEB_REWARD("newsOpenWebReward", "资讯页-打开网页前-激励视频"),
    NEWS_TAB_INTERS("newsTabInters", "资讯页-底部导航点击-插屏"),
    NEWS_SETTINGS_INTERS("newsSettingsInters", "资讯页-底部导航设置点击-插屏"),
    NEWS_BOTTOM_FEED("newsBottomFeed", "资讯页-底部信息流"),
    NEWS_PAGE_INTERS("newsPageInters", "资讯页-页面插屏"),
    NEWS_SEARCH_RESULT_INTERS("newsSearchResultInters", "资讯页-搜索结果页插屏"),
    /**
     * A timed interstitial has no page or moment in its description.
     */
    TIMER_INTERS("timerInters", "定时插屏"),
    DEBUG_TOOL("debugTool", "调试工具-广告测试");

    companion object {
        fun fromValue(value: String): AdTrigger? {
            // Matching is exact and case-sensitive, so "HomeInters" or any unknown key returns
            // null.
            return entries.find { it.value == value }
        }
    }
}
