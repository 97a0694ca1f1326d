/*
 * Shows a full-screen dialog that counts rewarded-ad views toward a target and reports when the
 * target is reached. The host must set tipListener before the first show, because onCreate wires
 * the views and immediately asks the listener to fill the native ad container. A tap on the watch
 * button only asks the listener to play an ad. The host then calls onRewardWatched once the reward
 * is earned, which either refreshes the "n/total" text or dismisses and fires onAllWatched. Every
 * dismissal also calls tipListener.close().
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.pelroza.view.R

/**
 * 多次激励广告解锁弹框。
 *
 * - 标题: mTitle
 * - 副标题: mSubtitle
 * - 进度: 当前已看次数 / totalCount
 * - 看广告按钮: 调用方播放 [TipListener.watchAd]，完成后调用 [onRewardWatched]
 */
class MultiAdUnlockDialog(
    context: Context,
    private val mTitle: String,
    private val mSubtitle: String,
    private val mTotalCount: Int = DEFAULT_TOTAL_COUNT,
) : Dialog(context, R.style.FullScreenDialog) {

    companion object {
        const val DEFAULT_TOTAL_COUNT = 2
    }

    private var title: TextView? = null
    private var subtitle: TextView? = null
    private var progress: TextView? = null
    private var watch: TextView? = null
    private var close: TextView? = null
    var nativeAdView: FrameLayout? = null

    /**
     * Counts the rewards reported through onRewardWatched; it starts at 0 and nothing here resets
     * it.
     */
    private var currentWatchedCount = 0

    /**
     * 所有次数看完后的回调。
     */
    var onAllWatched: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_multi_ad_unlock)
        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        progress = findViewById(R.id.progress)
        watch = findViewById(R.id.watch)
        close = findViewById(R.id.close)
        nativeAdView = findViewById(R.id.nativeAdView)
        init()
    }

    private fun init() {
        title?.text = mTitle
        subtitle?.text = mSubtitle
        refreshProgress()

        watch?.setOnClickListener {
            tipListener?.watchAd()
        }

        close?.setOnClickListener {
            dismiss()
        }

        // 显示原生广告
        tipListener?.showNativeAdView(nativeAdView)
    }

    /**
     * 调用方在激励广告实际播放完成后调用，进一步推进计数。
     * 达到 totalCount 时立即关闭弹框并触发 onAllWatched 回调。
     */
    fun onRewardWatched() {
        currentWatchedCount += 1
        // With the default total of 2, the first call shows "1/2" and the second call reaches 2
        // and takes this branch.
        if (currentWatchedCount >= mTotalCount) {
            // Dismissing first means tipListener.close() runs before onAllWatched is invoked.
            dismiss()
            onAllWatched?.invoke()
        } else {
            refreshProgress()
        }
    }

    private fun refreshProgress() {
        progress?.text = "$currentWatchedCount/$mTotalCount"
    }

    override fun dismiss() {
        super.dismiss()
        tipListener?.close()
    }

    var tipListener: TipListener? = null

    interface TipListener {
        fun watchAd()
        fun showNativeAdView(nativeAdView: FrameLayout?)
        fun close()
    }
}
