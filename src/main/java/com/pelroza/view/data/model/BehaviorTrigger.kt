package com.pelroza.view.data.model

/**
 * 行为上报的触发点（behaviorAdd 的 triggerPoint 取 [value]）。
 */
enum class BehaviorTrigger(val value: String) {
    /** 启动 APP */
    GAME_APP_START("gameAppStart"),
}
