/*
 * Shows short toasts on the application context. Calls from other threads are posted to
 * mainHandler, and null or empty text shows nothing.
 */
package com.pelroza.view.common.utils

import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.pelroza.view.App

/**
 * Toast 工具：文字或字符串资源，非主线程调用时切到主线程展示。
 */
object ToastUtil {

    fun showMessage(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show() }
        }
    }

    fun showMessage(@StringRes resId: Int) {
        // A resource whose string is empty is also skipped.
        showMessage(App.instance.getString(resId))
    }
}
