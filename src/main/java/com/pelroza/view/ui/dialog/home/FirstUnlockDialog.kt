/*
 * Counts rewarded ads toward totalAds and shows the count as watched/total. The caller plays each
 * ad itself and reports back through addAds or fail, so this dialog holds only the counter.
 * Because it cannot be cancelled by back or an outside touch, it leaves the screen only through
 * the close button or by reaching the total.
 */
package com.pelroza.view.ui.dialog.home

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelroza.view.R
import com.pelroza.view.common.utils.ToastUtil

/**
 * 首次进入解锁弹窗：看满 [totalAds] 个激励视频后解锁。
 *
 * 看广告按钮调用 [TipListener.sure]（参数为本次是第几个广告），调用方在奖励有效时调用 [addAds]，
 * 否则调用 [fail]；看满后弹窗关闭并回调 [TipListener.complete]。关闭按钮回调 [TipListener.close]。
 */
class FirstUnlockDialog(
    context: Context,
    private val totalAds: Int = DEFAULT_TOTAL_ADS
) : Dialog(context, R.style.FullScreenDialog) {

    companion object {
        const val DEFAULT_TOTAL_ADS = 2
    }

    private var tipListener: TipListener? = null
    private var progress: TextView? = null

    /** 已看完的广告数 */
    private var watchedAds = 0

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_first_unlock)
        setCancelable(false)
        progress = findViewById(R.id.progress)
        refreshProgress()
        findViewById<View>(R.id.lookAds).setOnClickListener {
            // Passes the 1-based number of the ad about to be watched, so with 0 watched it sends
            // 1.
            tipListener?.sure(watchedAds + 1)
        }
        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
            tipListener?.close()
        }
    }

    /** 一个广告有效看完：计数加一，看满则关闭并回调 complete */
    fun addAds() {
        // With totalAds 2, the first call leaves 1 and shows "1/2". The second reaches 2, then
        // dismisses and calls complete without refreshing the text.
        watchedAds++
        if (watchedAds >= totalAds) {
            dismiss()
            tipListener?.complete()
        } else {
            refreshProgress()
        }
    }

    /** 广告未完整观看，不计数 */
    fun fail() {
        ToastUtil.showMessage("完整观看视频才能解锁哦")
    }

    private fun refreshProgress() {
        progress?.text = "$watchedAds/$totalAds"
    }

    interface TipListener {
        fun close()
        fun sure(adsNum: Int)
        fun complete()
    }
}
