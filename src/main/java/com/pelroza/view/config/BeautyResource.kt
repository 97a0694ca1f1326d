package com.pelroza.view.config

import com.pelroza.view.R

/**
 * 资源配置。
 */
object BeautyResource {

    const val GAME_NAME = "和平精英"

    val tabs: List<BeautyTab> = BeautyTab.entries

    // 装扮
    private val outfitSkins = listOf(
        BeautySkinItem("outfit_yexiu", "叶修", R.drawable.cp_skin_yexiu),
        BeautySkinItem("outfit_zhouzihong", "周紫红", R.drawable.cp_skin_zhouzihong),
        BeautySkinItem("outfit_limuwan", "李慕婉", R.drawable.cp_skin_limuwan),
        BeautySkinItem("outfit_jinyezhishi", "烬夜之誓", R.drawable.cp_skin_jinyezhishi),
        BeautySkinItem("outfit_ziyuelianming", "紫悦联名款", R.drawable.cp_skin_ziyuelianming),
        BeautySkinItem("outfit_huiguangzhiyuan", "辉光之愿", R.drawable.cp_skin_huiguangzhiyuan),
    )

    // 枪械
    private val gunSkins = listOf(
        BeautySkinItem("gun_cangshu", "M416 仓鼠灰灰", R.drawable.cp_gun_m416_cangshu),
        BeautySkinItem("gun_xinghai", "M416 兴海奇遇", R.drawable.cp_gun_m416_xinghai),
        BeautySkinItem("gun_xiaocaishen", "M416 小财神当家", R.drawable.cp_gun_m416_xiaocaishen),
        BeautySkinItem("gun_huabanxiaohu", "M416 滑板小狐", R.drawable.cp_gun_m416_huabanxiaohu),
        BeautySkinItem("gun_hongsefangchengshi", "M416 红色方程式", R.drawable.cp_gun_m416_hongsefangchengshi),
        BeautySkinItem("gun_zhuyanxia", "M416 逐烟霞", R.drawable.cp_gun_m416_zhuyanxia),
    )

    // 载具
    private val vehicleSkins = listOf(
        BeautySkinItem("car_dianfenglan", "FormulaE Gen2 巅峰兰", R.drawable.cp_car_f1_gen2_dianfenglan),
        BeautySkinItem("car_youguanglan", "FormulaE Gen2 幽光蓝", R.drawable.cp_car_f1_gen2_youguanglan),
        BeautySkinItem("car_huangyuanyin", "FormulaE Gen2 荒原银", R.drawable.cp_car_f1_gen2_huangyuanyin),
        BeautySkinItem("car_jiepao", "FormulaE 捷豹车队 猎风白", R.drawable.cp_car_jiepao_liefengbai),
        BeautySkinItem("car_xuejielong", "FormulaE 雪铁龙车 先锋红", R.drawable.cp_car_xuejielong_xianfenghong),
        BeautySkinItem("car_820rr", "张雪机车820RR 胜利凯旋", R.drawable.cp_car_820rr_shenglikaixuan),
    )

    val skins: Map<BeautyTab, List<BeautySkinItem>> = mapOf(
        BeautyTab.OUTFIT to outfitSkins,
        BeautyTab.GUN to gunSkins,
        BeautyTab.VEHICLE to vehicleSkins,
    )

    // 设置项
    val settings: List<BeautySettingItem> = listOf(
        BeautySettingItem("setting_collapse", "收起后的样式", "灵动岛固定顶部居中；软件图标可拖动", BeautySettingType.OPTIONS, listOf("灵动岛", "软件图标")),
        BeautySettingItem("setting_live", "直播模式", "隐藏全部悬浮窗，节点服务继续运行，在软件设置中关闭可恢复", BeautySettingType.SWITCH),
        BeautySettingItem("setting_circle", "屏幕中心圆圈", "在游戏画面中心显示辅助圆圈", BeautySettingType.SWITCH),
        BeautySettingItem("setting_clarity", "清晰度", "让你的画面更清晰", BeautySettingType.OPTIONS, listOf("低", "中", "高", "极高")),
        BeautySettingItem("setting_quality", "画质方案", "增加画面的更多细节", BeautySettingType.OPTIONS, listOf("流畅", "均衡", "高清", "超清", "机制")),
        BeautySettingItem("setting_dark", "暗部增强模式", "提亮阴影区域，更容易发现房区、暗处敌人", BeautySettingType.SWITCH),
    )

    // 节点步骤
    val nodeSteps: List<BeautySettingItem> = listOf(
        BeautySettingItem("node_shizuku", "Shizuku 授权", "开启 Shizuku 服务，为本工具提供系统能力，风险更低", BeautySettingType.OPTIONS, listOf("授权")),
        BeautySettingItem("node_permission", "权限适配", "完成工具与 Shizuku 的对接，解锁画面增强功能", BeautySettingType.OPTIONS, listOf("激活")),
        BeautySettingItem("node_accelerate", "游戏加速", "释放设备性能，减少游戏卡顿，增加游戏流畅度", BeautySettingType.OPTIONS, listOf("加速")),
        BeautySettingItem("node_load", "一键加载配置", "启动和平精英，自动套用你选择的装扮、清晰度方案等", BeautySettingType.OPTIONS, listOf("启动")),
    )

    val nodeStepPrefixes = listOf("第一步：", "第二步：", "第三步：", "最后一步：")
    val nodeStepDoneTexts = listOf("已授权", "已激活", "已加速", "已启动")
    const val NODE_STEP_COUNT = 4
    const val UNLOCK_ALL_AD_COUNT = 2
}
