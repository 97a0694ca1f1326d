/*
 * Catalogs the ad placements and pairs each one's string key (value), used as the position
 * identifier, with a Chinese description (desc). BeautyRewardHelper passes trigger.value as the
 * position string into RewardAdStateDelegate, and fromValue maps a key back to its constant. Keys
 * follow mixed styles: most start with "AI", "CP" or "BZ", while a later group starts with
 * lowercase "ai". The lookup compares exactly, so a key must match character for character.
 * Changing a value string changes both the identifier sent to the ad code and what fromValue
 * accepts, while renaming a constant affects neither.
 */
package com.pelroza.view.ad

/**
 * 广告触发位置
 * value 为位置标识，desc 为中文说明。
 */
enum class AdTrigger(val value: String, val desc: String) {

    /** 加载页开屏 */
    BZ_LOAD_SPLASH("BZLoadSplash", "加载页开屏"),

    /** 首次进入激励 */
    CP_FIRST_REWARDED("CPFirstRewared", "首次进入激励"),

    /** 精选首次解锁角色 */
    AI_SELECT_FIRST_UNLOCK("AISelectFirstUnlock", "精选首次解锁角色"),

    /** 排行榜首次解锁角色 */
    AI_RANKING_FIRST_UNLOCK("AIRankingFirstUnlock", "排行榜首次解锁角色"),

    /** 角色续费 */
    AI_AGAIN_UNLOCK("AIAgainUnlock", "角色续费"),

    /** 聊天页看视频开通会员 */
    AI_LOOK_ADS_OPEN_VIP("AILookAdsOpenVip", "聊天页看视频开通会员"),

    /** 聊天页侧边点击 */
    AI_INPUT_SIDE_CLICK("AIInputSideClick", "聊天页侧边点击"),

    /** 聊天页计时弹窗 */
    AI_CHAT_TIMER_DIALOG("AIChatTimer", "聊天页计时弹窗"),

    /** 聊天页挽留弹窗 */
    AI_CHAT_RETAIN_DIALOG("AIChatRetain", "聊天页挽留弹窗"),

    /** 聊天页亲密度说明 */
    AI_INTIMACY_EXPLAIN("AIIntimacyExplain", "聊天页亲密度说明"),

    /** 聊天页再看一次 */
    AI_AGAIN_LOOK("AIAgainLook", "聊天页再看一次"),

    /** AI 一键生成志愿表观看广告 */
    CP_HOME_AI_PLAN_WATCH("CPHomeAiPlanWatch", "AI一键生成志愿表观看广告"),

    /** AI 专业推荐观看广告 */
    CP_HOME_AI_RECOMMEND_WATCH("CPHomeAiRecommendWatch", "AI专业推荐观看广告"),

    /** 爆冷院校捡漏观看广告 */
    CP_HOME_PICK_LEAK_WATCH("CPHomePickLeakWatch", "爆冷院校捡漏观看广告"),

    /** 专业红黑榜观看广告 */
    CP_HOME_RANKING_WATCH("CPHomeRankingWatch", "专业红黑榜观看广告"),

    /** 排行榜列表item解锁 */
    CP_HOME_RANKING_ITEM_UNLOCK("CPHomeRankingItemUnlock", "排行榜列表item解锁"),

    /** 院校详情[报考理由]解锁 */
    CP_HOME_RANKING_REASON_UNLOCK("CPHomeRankingReasonUnlock", "院校详情报考理由解锁"),

    /** 院校详情[联系方式]解锁 */
    CP_HOME_RANKING_CONTACT_UNLOCK("CPHomeRankingContactUnlock", "院校详情联系方式解锁"),

    /** 专家1对1咨询 观看广告 */
    CP_HOME_EXPERT_WATCH("CPHomeExpertWatch", "专家1对1咨询观看广告"),

    /** 首页常见问题解锁 */
    CP_HOME_FAQ_UNLOCK("CPHomeFaqUnlock", "首页常见问题解锁"),

    /** 聊天记录涨亲密度 */
    AI_CHAT_RECORD_INTIMACY_UP("AIChatRecordIntimacyUp", "聊天记录涨亲密度"),

    /** 聊天记录计时激励 */
    AI_CHAT_RECORD_TIMER_REWARD_DIALOG("AIChatRecordTimerReward", "聊天记录计时激励"),

    /** 名人堂解锁 */
    AI_HALL_OF_FAME_UNLOCK("AIHallOfFameUnlock", "名人堂解锁"),

    /** 场景列表解锁AI人物 */
    AI_SCENE_PEOPLE_UNLOCK("AIScenePeopleUnlock", "场景列表解锁AI人物"),

    /** 排行榜涨亲密度 */
    AI_RANK_INTIMACY_UP("AIRankIntimacyUp", "排行榜涨亲密度"),

    /** 计时插屏 */
    CP_TIME_INTERS("CPTimeInters", "计时插屏"),

    /** 进入三人场景 */
    AI_INTO_THERE_SCENE("AIIntoThereScene", "进入三人场景"),

    /** 进入二人场景 */
    AI_INTO_TWO_SCENE("AIIntoTwoScene", "进入二人场景"),

    /** 聊天记录计时 */
    AI_CHAT_RECORD_TIMER_DIALOG("AIChatRecordTimer", "聊天记录计时"),

    /** 解锁弹窗底部信息流 */
    AI_UNLOCK_DIALOG_NATIVE("AIUnlockDialogNative", "解锁弹窗底部信息流"),

    /** 续费弹窗底部信息流 */
    AI_Renew_DIALOG_NATIVE("AIRenewDialogNative", "续费弹窗底部信息流"),

    /** h5弹窗 */
    DIALOG_H5_NATIVE("DialogH5Native", "h5弹窗"),

    /** 定时弹窗底部 */
    AI_TIMER_DIALOG_NATIVE("AITimerDialogNative", "定时弹窗底部"),

    /** 获取亲密度弹窗底部 */
    AI_INTIMACY_UP_DIALOG_NATIVE("AIIntimacyUpDialogNative", "获取亲密度弹窗底部"),

    /** 挽留弹窗底部 */
    AI_RETAIN_DIALOG_NATIVE("AIRetainDialogNative", "挽留弹窗底部"),

    /** 全部首次解锁角色 */
    AI_ALL_FIRST_UNLOCK("AIAllFirstUnlock", "全部首次解锁角色"),

    /** 专属身份解锁背景设定 */
    AI_LOOK_ADS_UNLOCK_BG_PERSONA("AILookAdsUnlockBgPersona", "专属身份解锁背景设定"),

    /** 专属身份解锁人物关系 */
    AI_LOOK_ADS_UNLOCK_ROLE_RELATION("AILookAdsUnlockRoleRelation", "专属身份解锁人物关系"),

    /** 合照解锁模版 */
    AI_GROUP_PHOTO_UNLOCK("AIGroupPhotoUnlock", "合照解锁模版"),

    /** 合照点击合成照片 */
    AI_GROUP_PHOTO_CLICK_BTN("AIGroupPhotoClickBtn", "合照点击合成照片"),

    /** 单人聊天看广告涨亲密度 */
    AI_MAIN_CHAT_UP_INTIMACY("aiMainChatUpIntimacy", "单人聊天看广告涨亲密度"),

    /** 单人聊天礼物解锁 */
    AI_MAIN_CHAT_GIFT_UNLOCK("aiMainChatGiftUnlock", "单人聊天礼物解锁"),

    /** 单人聊天加入后宫 */
    AI_MAIN_CHAT_ADD_HAREM_ADS("aiMainChatAddHaremAds", "单人聊天加入后宫"),

    /** 单人聊天惩罚游戏解锁 */
    AI_MAIN_CHAT_PUNISHMENT_GAME_UNLOCK("aiMainChatPunishmentGameUnlock", "单人聊天惩罚游戏解锁"),

    /** 单人聊天更衣解锁 */
    AI_MAIN_CHAT_CHANGE_CLOTHES_UNLOCK("aiMainChatChangeClothesUnlock", "单人聊天更衣解锁"),

    /** 单人聊天更换模式解锁 */
    AI_MAIN_CHAT_CHANGE_MODEL_UNLOCK("aiMainChatChangeModelUnlock", "单人聊天更换模式解锁"),

    /** 单人聊天增加宫殿 */
    AI_MAIN_CHAT_ADD_PALACE_UNLOCK("aiMainChatAddPalaceUnlock", "单人聊天增加宫殿"),

    /** 单人聊天恋爱记录解锁 */
    AI_MAIN_CHAT_LOVE_RECORD_UNLOCK("aiMainChatLoveRecordUnlock", "单人聊天恋爱记录解锁"),

    /** 共同朋友圈解锁 */
    AI_FRIEND_MOMENTS_UNLOCK("aiFriendMomentsUnlock", "共同朋友圈解锁"),

    /** 人物详情加入后宫解锁 */
    AI_ROLE_CENTER_ADD_HAREM_UNLOCK("aiRoleCenterAddHaremUnlock", "人物详情加入后宫解锁"),

    /** 人物详情朋友圈解锁 */
    AI_ROLE_CENTER_FRIEND_UNLOCK("aiRoleCenterFriendUnlock", "人物详情朋友圈解锁"),

    /** 人物详情增加宫殿 */
    AI_ROLE_CENTER_ADD_PALACE_UNLOCK("aiRoleCenterAddPalaceUnlock", "人物详情增加宫殿"),

    /** 哄睡文本解锁 */
    AI_SLEEP_UNLOCK("aiSleepUnlock", "哄睡文本解锁"),

    /** 创建剧情聊天解锁 */
    AI_CREATE_PLOT_UNLOCK("aiCreatePlotUnlock", "创建剧情聊天解锁"),

    /** 创建场景聊天解锁 */
    AI_CREATE_SCENE_UNLOCK("aiCreateSceneUnlock", "创建场景聊天解锁"),

    /** 后宫增加宫殿 */
    AI_ADD_PALACE_UNLOCK("aiAddPalaceUnlock", "后宫增加宫殿"),

    /** 后宫加入后宫 */
    AI_ADD_HAREM_UNLOCK("aiAddHaremUnlock", "后宫加入后宫"),

    /** 全部页加入后宫 */
    AI_ALL_ADD_HAREM_UNLOCK("aiAllAddHaremUnlock", "全部页加入后宫"),

    /** 全部页增加宫殿 */
    AI_ALL_ADD_PALACE_UNLOCK("aiAllAddPalaceUnlock", "全部页增加宫殿"),

    /** 私密相册解锁 */
    AI_ALBUM_UNLOCK("aiAlbumUnlock", "私密相册解锁"),

    /** 人物详情增加亲密度 */
    AI_ROLE_CENTER_UP_INTIMACY("aiRoleCenterUpIntimacy", "人物详情增加亲密度"),

    /** 广场创建角色解锁 */
    AI_SQUARE_CREATE_ROLE_UNLOCK("aiSquareCreateRoleUnlock", "广场创建角色解锁"),

    /** 广场创建场景解锁 */
    AI_SQUARE_CREATE_SCENE_UNLOCK("aiSquareCreateSceneUnlock", "广场创建场景解锁"),

    /** 广场加入后宫解锁 */
    AI_SQUARE_ADD_HAREM_UNLOCK("aiSquareAddHaremUnlock", "广场加入后宫解锁"),

    /** 提示弹窗底部 */
    CP_TIP_DIALOG_BOTTOM("CPTipDialogBottom", "提示弹窗底部"),

    /** 壁纸下载弹窗底部信息流 (Native) */
    BZ_WALLPAPER_DOWNLOAD_DIALOG_NATIVE("BZWallpaperDownloadDialogNative", "壁纸下载弹窗底部信息流"),

    /** 壁纸下载激励 */
    BZ_WALLPAPER_DOWNLOAD_REWARD("BZWallpaperDownloadReward", "壁纸下载激励"),

    /** 弹窗关闭展示插屏 */
    CP_DIALOG_CLOSE_SHOW_INTERS("CPDialogCloseShowInters", "弹窗关闭展示插屏"),

    /** 后台返回展示插屏 */
    AI_GROUND_RETURN_SHOW_INTERS("AIgroundReturnShowInters", "后台返回展示插屏"),

    /** 底部Tab累计4次切弹插屏 */
    CP_MAIN_TAB_SWITCH_INTERS("CPMainTabSwitchInters", "底部Tab累计4次切弹插屏"),

    // ===== 美化助手 =====

    /** 美化助手开屏广告 */
    CP_BEAUTY_LOAD_SPLASH("CPBeautyLoadSplash", "美化助手开屏广告"),

    /** 美化助手首次进入激励 */
    CP_BEAUTY_FIRST_REWARDED("CPBeautyFirstRewared", "美化助手首次进入激励"),

    /** 美化助手引导页激励 */
    CP_BEAUTY_GUIDE_REWARD("CPBeautyGuideReward", "美化助手引导页激励"),

    /** 美化助手首页弹窗激励 */
    CP_BEAUTY_HOME_REWARD("CPBeautyHomeReward", "美化助手首页弹窗激励"),

    /** 美化助手切换游戏激励 */
    CP_BEAUTY_SWITCH_GAME_REWARD("CPBeautySwitchGameReward", "美化助手切换游戏激励"),

    /** 美化助手全部解锁激励 */
    CP_BEAUTY_UNLOCK_ALL_REWARD("CPBeautyUnlockAllReward", "美化助手全部解锁激励"),

    /** 美化助手单项解锁激励 */
    CP_BEAUTY_ITEM_UNLOCK_REWARD("CPBeautyItemUnlockReward", "美化助手单项解锁激励"),

    /** 美化助手节点服务步骤激励 */
    CP_BEAUTY_NODE_STEP_REWARD("CPBeautyNodeStepReward", "美化助手节点服务步骤激励");

    /**
     * Holds the reverse lookup from a position key to its enum constant.
     */
    companion object {
        /**
         * Scans entries in declaration order with a case-sensitive equality on value, returning
         * the first match or null when none matches. For example, "AIChatTimer" yields
         * AI_CHAT_TIMER_DIALOG, but "aichattimer" yields null, and so does the constant name
         * "AI_CHAT_TIMER_DIALOG", since only value is compared and never name. An empty string
         * also yields null because every declared value is non-empty. Callers must handle the null
         * result.
         */
        fun fromValue(value: String): AdTrigger? = entries.find { it.value == value }
    }
}
