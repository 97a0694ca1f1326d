/*
 * Shows a full-screen dialog with a title and tip text, and hands every user action to a
 * TipListener. The watch button asks the listener to play an ad, and the back button dismisses the
 * dialog. After the views are bound, the listener receives the ad container to fill. Because
 * dismiss always calls close, the listener hears about every dismissal, whatever triggered it.
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelroza.view.R

class CollegePickLeakDialog(
    context: Context,
    private val mTitle: String,
    private val mTip: String = "观看视频广告，即可使用该功能"
) : Dialog(context, R.style.FullScreenDialog) {
    private var back: ImageView? = null
    private var watch: TextView? = null
    private var title: TextView? = null
    private var content: TextView? = null
    var nativeAdView: FrameLayout? = null
    var tipListener: TipListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_college_pick_leak)
        back = findViewById(R.id.back)
        watch = findViewById(R.id.watch)
        title = findViewById(R.id.title)
        content = findViewById(R.id.content)
        nativeAdView = findViewById(R.id.nativeAdView)
        init()
    }

    private fun init() {
        title?.text = mTitle
        content?.text = mTip
        back?.setOnClickListener {
            dismiss()
        }
        watch?.setOnClickListener {
            tipListener?.watchAd()
        }
        // Set the listener before the dialog is first shown. This call runs only once, from
        // onCreate, so a listener set later never receives the container.
        tipListener?.showNativeAdView(nativeAdView)
    }

    override fun dismiss() {
        super.dismiss()
        tipListener?.close()
    }


    interface TipListener {
        fun watchAd()
        fun close()
        fun showNativeAdView(nativeAdView: FrameLayout?)
    }
}
