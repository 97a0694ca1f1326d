/*
 * Full-screen dialog with two unlock actions, each forwarded to a caller-supplied callback, and a
 * close button that only dismisses. The caller passes the current tab's watched-ad count at
 * construction and can push a new one through updateProgress. The count is shown against
 * BeautyResource.UNLOCK_ALL_AD_COUNT.
 */
package com.pelroza.view.ui.dialog.beauty

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelroza.view.R
import com.pelroza.view.config.BeautyResource

/**
 * 解锁弹窗：「立即解锁」（1 个广告解锁当前项）与「全部解锁（n/2）」（当前 tab 的广告进度）。
 */
class BeautyUnlockDialog(
    context: Context,
    private var tabAdCount: Int,
) : Dialog(context, R.style.FullScreenDialog) {

    private var onUnlockNow: (() -> Unit)? = null
    private var onUnlockAll: (() -> Unit)? = null

    /**
     * Null until onCreate, so an updateProgress before the dialog is created only stores the
     * count, and onCreate then shows it.
     */
    private var tvProgress: TextView? = null

    fun setOnUnlockNow(block: () -> Unit) {
        onUnlockNow = block
    }

    fun setOnUnlockAll(block: () -> Unit) {
        onUnlockAll = block
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_beauty_unlock)
        tvProgress = findViewById(R.id.tvUnlockAllProgress)
        refreshProgress()
        // The callbacks are read at click time, so setters called after show still take effect.
        findViewById<View>(R.id.llUnlockNow)?.setOnClickListener { onUnlockNow?.invoke() }
        findViewById<View>(R.id.llUnlockAll)?.setOnClickListener { onUnlockAll?.invoke() }
        findViewById<View>(R.id.close)?.setOnClickListener { dismiss() }
    }

    /** 更新全部解锁的广告进度 */
    fun updateProgress(count: Int) {
        tabAdCount = count
        refreshProgress()
    }

    private fun refreshProgress() {
        tvProgress?.text = "（$tabAdCount/${BeautyResource.UNLOCK_ALL_AD_COUNT}）"
    }
}
