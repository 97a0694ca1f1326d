/*
 * Loads a URL or resource into an ImageView through Glide, with an optional circle crop, center
 * crop, or a blur made by downscaling and upscaling.
 */
package com.pelroza.view.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 图片加载（Glide）。
 */
object GlideUtil {

    /**
     * A null url goes straight to Glide; loadSplashImage is the only loader that returns early on
     * a null or empty url.
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** 按 width x height 解码后模糊展示 */
    fun loadImageBlur(context: Context, url: String?, imageView: ImageView, width: Int, height: Int) {
        Glide.with(context).load(url).override(width, height).transform(BlurTransformation()).into(imageView)
    }

    /** 前置广告图：没有地址时保留页面已铺好的本地图 */
    fun loadSplashImage(context: Context, url: String?, imageView: ImageView) {
        if (url.isNullOrEmpty()) return
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    fun loadResource(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }

    fun loadCircleImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).circleCrop().into(imageView)
    }

    /** 缩小 8 倍再放大回目标尺寸，得到模糊效果 */
    private class BlurTransformation : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Shrinks to an eighth of the size, never below 1 px: for example, 1080 x 1920 becomes
            // 135 x 240 and 5 x 5 becomes 1 x 1. It then scales back to outWidth x outHeight with
            // filtering.
            val small = Bitmap.createScaledBitmap(
                toTransform, maxOf(1, outWidth / 8), maxOf(1, outHeight / 8), true
            )
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // The disk cache key, equals and hashCode all derive from the one ID, so every blur
            // instance caches and compares as the same transformation.
            messageDigest.update(ID.toByteArray())
        }

        override fun equals(other: Any?): Boolean = other is BlurTransformation

        override fun hashCode(): Int = ID.hashCode()

        companion object {
            private const val ID = "com.pelroza.view.common.utils.GlideUtil.BlurTransformation"
        }
    }
}
