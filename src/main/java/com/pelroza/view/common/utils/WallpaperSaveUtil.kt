/*
 * Downloads an image by URL into Glide's cache on an IO coroutine, then copies those bytes into
 * the shared Pictures collection without re-encoding. The destination writer is chosen by SDK
 * level, and both writers return a Boolean instead of throwing. guessMimeType supplies both the
 * file extension and the stored MIME type, so the two always agree. The outcome reaches the main
 * thread once, as a toast plus the optional callback, whether the save succeeded, a writer
 * returned false, or an exception escaped.
 */
package com.pelroza.view.common.utils

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 壁纸保存工具：使用 Glide 下载原始文件（不重编码，原画质），
 * Q+ 写入 MediaStore，旧版本写入 Pictures/壁纸 并扫描相册
 */
object WallpaperSaveUtil {

    private const val TAG = "WallpaperSaveUtil"
    /**
     * Serves both as the subfolder under Pictures in each writer and as the fallback base name
     * when displayName is null or empty.
     */
    private const val ALBUM_DIR = "壁纸"

    fun saveToGallery(
        activity: Activity,
        url: String?,
        displayName: String?,
        onResult: ((Boolean) -> Unit)? = null
    ) {
        // A null or empty URL fails synchronously on the caller's thread, before any Glide request
        // is built.
        if (url.isNullOrEmpty()) {
            ToastUtil.showMessage("图片地址为空")
            onResult?.invoke(false)
            return
        }

        // Obtained on the caller's thread, before switching to IO, so the request is bound to this
        // activity.
        val requestManager = Glide.with(activity)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // get() blocks the IO thread until the download finishes; a failed download throws
                // and reaches the catch below.
                val sourceFile = requestManager
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get()

                val safeDisplayName = if (displayName.isNullOrEmpty()) ALBUM_DIR else displayName
                val mimeType = guessMimeType(url)
                // For example, "image/jpeg" becomes "jpg" and "image/png" becomes "png".
                val fileExt = mimeType.substringAfter("image/").replace("jpeg", "jpg")
                // The millisecond timestamp keeps repeated saves of the same name distinct, e.g.
                // "sky_<millis>.png".
                val outputName = "${safeDisplayName}_${System.currentTimeMillis()}.${fileExt}"

                val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    insertIntoMediaStore(activity, sourceFile, outputName, mimeType)
                } else {
                    insertLegacy(activity, sourceFile, outputName, mimeType)
                }

                LogUtil.d(TAG, "saveToGallery -> url: $url, success: $success")
                withContext(Dispatchers.Main) {
                    if (success) {
                        ToastUtil.showMessage("已保存到相册")
                    } else {
                        ToastUtil.showMessage("保存失败")
                    }
                    onResult?.invoke(success)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "saveToGallery error: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    ToastUtil.showMessage("保存失败")
                    onResult?.invoke(false)
                }
            }
        }
    }

    private fun insertIntoMediaStore(
        context: Context,
        sourceFile: File,
        displayName: String,
        mimeType: String
    ): Boolean {
        // IS_PENDING set to 1 keeps the new row hidden from other apps until the copy completes.
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + ALBUM_DIR
            )
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }

        val resolver = context.contentResolver
        // A null Uri means no row was created, so there is nothing to delete.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: return false

        return try {
            resolver.openOutputStream(uri)?.use { outputStream ->
                FileInputStream(sourceFile).use { input ->
                    input.copyTo(outputStream)
                }
            } ?: return false

            // Clearing first makes the update touch only IS_PENDING, leaving the name, type and
            // path as inserted.
            contentValues.clear()
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, contentValues, null, null)
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "insertIntoMediaStore error: ${e.message}", e)
            // Removes the half-written pending row so no broken entry stays in the collection.
            resolver.delete(uri, null, null)
            false
        }
    }

    private fun insertLegacy(
        context: Context,
        sourceFile: File,
        displayName: String,
        mimeType: String
    ): Boolean {
        // Without the permission, returns false before touching storage, and the caller reports
        // failure.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            LogUtil.e(TAG, "insertLegacy no WRITE_EXTERNAL_STORAGE permission")
            return false
        }
        return try {
            val picturesDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ALBUM_DIR
            )
            if (!picturesDir.exists()) {
                picturesDir.mkdirs()
            }
            // FileOutputStream overwrites any existing file with the same name in this folder.
            val targetFile = File(picturesDir, displayName)

            FileInputStream(sourceFile).use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }

            // The scan runs asynchronously with no callback, so true is returned before the
            // gallery has indexed the file.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(targetFile.absolutePath),
                arrayOf(mimeType),
                null
            )
            true
        } catch (e: Exception) {
            LogUtil.e(TAG, "insertLegacy error: ${e.message}", e)
            false
        }
    }

    /**
     * Case-insensitive substring match anywhere in the URL, checked in png, webp, gif order.
     * "img.PNG?w=1" gives image/png; a ".bmp" URL falls back to image/jpeg.
     */
    private fun guessMimeType(url: String): String {
        return when {
            url.contains(".png", true) -> "image/png"
            url.contains(".webp", true) -> "image/webp"
            url.contains(".gif", true) -> "image/gif"
            else -> "image/jpeg"
        }
    }
}
