/*
 * Immutable snapshot of beauty-screen state, covering unlocks, ad counts, selections, node
 * progress and settings, copied with new values when it changes.
 */
package com.pelroza.view.common.utils

import com.pelroza.view.config.BeautyResource

data class BeautyState(
    val unlockedItems: Set<String> = emptySet(),           // 已解锁物品 ID
    val unlockedTabs: Set<String> = emptySet(),            // 已解锁 Tab
    val tabAdCount: Map<String, Int> = emptyMap(),         // 每个 Tab 看了几次广告
    val selectedItemIds: Map<String, String> = emptyMap(), // Tab→已选物品ID
    val nodeSteps: List<Boolean> = List(BeautyResource.NODE_STEP_COUNT){false},
    val nodeLoadingStep: Int = -1,                         // 正在加载的节点步数
    val settingOptionIndex: Map<String, Int> = emptyMap(),
    val settingSwitchOn: Map<String, Boolean> = emptyMap()
)
