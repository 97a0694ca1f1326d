/*
 * Configures Glide for the whole app: applyOptions sizes both the memory cache and the bitmap pool
 * from the screen dimensions, and manifest module parsing is turned off.
 */
package com.pelroza.view.common.glide

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class FjGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 根据设备屏幕分辨率动态计算内存缓存和 Bitmap 池大小
        val displayMetrics = context.resources.displayMetrics
        // This is the byte size of one full-screen bitmap at 4 bytes per pixel. For example,
        // 1080×2400 gives 10,368,000 bytes.
        val cacheSize = displayMetrics.widthPixels.toLong() * displayMetrics.heightPixels * 4
        builder.setMemoryCache(LruResourceCache(cacheSize))
        builder.setBitmapPool(LruBitmapPool(cacheSize))
    }

    override fun isManifestParsingEnabled(): Boolean = false
}
