package com.pelroza.view.ui.dialog.beauty

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.pelroza.view.R

/**
 * 广告支持弹窗：说明文案 + 「观看广告支持（n/adCount）」+ 「下次再说」。
 * 调用方在每支广告完整观看后调用 [onAdCompleted]，看满 adCount 支时回调 onAllWatched。
 */
class BeautySupportDialog(
    context: Context,
    private val content: String,
    private val adCount: Int,
) : Dialog(context, R.style.FullScreenDialog) {

    private var onSupport: (() -> Unit)? = null
    private var onNextTime: (() -> Unit)? = null
    private var onAllWatched: (() -> Unit)? = null

    private var tvSupport: TextView? = null
    private var watchedCount = 0

    fun setOnSupport(block: () -> Unit) {
        onSupport = block
    }

    fun setOnNextTime(block: () -> Unit) {
        onNextTime = block
    }

    fun setOnAllWatched(block: () -> Unit) {
        onAllWatched = block
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_beauty_support)
        // 只能通过看完广告或「下次再说」离开
        setCancelable(false)
        findViewById<TextView>(R.id.tvDialogContent)?.text = content
        tvSupport = findViewById(R.id.tvSupport)
        refreshProgress()
        findViewById<View>(R.id.llSupport)?.setOnClickListener { onSupport?.invoke() }
        findViewById<View>(R.id.tvNextTime)?.setOnClickListener { onNextTime?.invoke() }
    }

    /** 一支广告完整观看后调用 */
    fun onAdCompleted() {
        watchedCount++
        refreshProgress()
        if (watchedCount >= adCount) onAllWatched?.invoke()
    }

    private fun refreshProgress() {
        tvSupport?.text = "观看广告支持（$watchedCount/$adCount）"
    }
}
