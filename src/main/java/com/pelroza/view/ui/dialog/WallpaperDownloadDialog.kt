/*
 * Shows a full-screen dialog that offers normal and HD download of a wallpaper, with its cover
 * image and a slot for a native ad. Call setData before the dialog is first shown, because
 * onCreate reads coverUrl only once to load the image. Call setTipListener before then as well,
 * since showNativeAdView is only called from onCreate. Normal download dismisses the dialog before
 * calling the listener, while HD download leaves it open.
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.pelroza.view.R
import com.pelroza.view.common.utils.GlideUtil

/**
 * Wallpaper download selection dialog.
 */
class WallpaperDownloadDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {

    var nativeAdView: FrameLayout? = null
    private var ivWallpaper: ImageView? = null
    private var tipListener: TipListener? = null
    private var title: String? = null
    private var coverUrl: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wallpaper_download)

        ivWallpaper = findViewById(R.id.ivWallpaper)
        nativeAdView = findViewById(R.id.nativeAdView)

        val btnNormalDownload = findViewById<TextView>(R.id.btnNormalDownload)
        val btnHdDownload = findViewById<TextView>(R.id.btnHdDownload)
        val close = findViewById<TextView>(R.id.close)

        close.setOnClickListener { dismiss() }

        btnNormalDownload.setOnClickListener {
            dismiss()
            tipListener?.onNormalDownload()
        }
        btnHdDownload.setOnClickListener {
            tipListener?.onHdDownload()
        }

        ivWallpaper?.let { GlideUtil.loadImage(context, coverUrl, it) }
        // The caller fills the ad container itself; the dialog only hands over the view.
        tipListener?.showNativeAdView(nativeAdView)
    }

    fun setData(coverUrl: String?, title: String?) {
        this.coverUrl = coverUrl
        this.title = title
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    interface TipListener {
        fun onNormalDownload()
        fun onHdDownload()
        fun showNativeAdView(nativeAdView: FrameLayout?)
    }
}
