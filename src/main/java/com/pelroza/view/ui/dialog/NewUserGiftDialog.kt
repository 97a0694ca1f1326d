/*
 * Shows a full-screen gift dialog with two outcomes: a button tap passes the constructor's type
 * back through tipListener.button, and a back tap dismisses. tipListener must be assigned before
 * the first show, since onCreate hands it the native ad container right away. Every dismissal also
 * calls tipListener.close().
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelroza.view.R

/**
 * 新用户礼包弹框。
 * 点击按钮时把 type 回调给调用方。
 */
class NewUserGiftDialog(
    context: Context,
    var type: Int,
) : Dialog(context, R.style.FullScreenDialog) {

    private var button: TextView? = null
    private var bg_iv: ImageView? = null
    private var back: ImageView? = null
    var nativeAdView: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_user_gift)
        button = findViewById(R.id.button)
        bg_iv = findViewById(R.id.bg_iv)
        back = findViewById(R.id.back)
        nativeAdView = findViewById(R.id.nativeAdView)
        init()
    }

    private fun init() {
        button?.setOnClickListener {
            // Because type is a var, the value passed is whatever was last assigned at tap time.
            // Tapping does not dismiss the dialog.
            tipListener?.button(type)
        }

        back?.setOnClickListener {
            dismiss()
        }

        // 显示原生广告
        tipListener?.showNativeAdView(nativeAdView)
    }

    override fun dismiss() {
        super.dismiss()
        tipListener?.close()
    }

    var tipListener: TipListener? = null

    interface TipListener {
        fun showNativeAdView(nativeAdView: FrameLayout?)
        fun close()
        fun button(type: Int)
    }
}
