/*
 * Delays a callback by SETTLE_MS on the main thread and drops it if the activity is finishing or
 * destroyed by then.
 */
package com.pelroza.view.ad1.support

import android.app.Activity
import com.pelroza.view.common.utils.mainHandler

/**
 * 激励视频关闭后等待奖励结算：部分平台的奖励回调晚于关闭回调到达，
 * 稍等 [SETTLE_MS] 再判定；页面已关闭则不再回调。
 */
object RewardSettleGate {

    private const val SETTLE_MS = 300L

    fun awaitSettle(activity: Activity, onSettled: () -> Unit) {
        mainHandler.postDelayed({
            if (!activity.isFinishing && !activity.isDestroyed) {
                onSettled()
            }
        }, SETTLE_MS)
    }
}
