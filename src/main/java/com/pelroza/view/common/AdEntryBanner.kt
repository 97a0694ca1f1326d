/*
 * Keeps at most one long toast: show cancels any previous toast before making a new one, and
 * dismiss cancels it and forgets it.
 */
package com.pelroza.view.common

import android.widget.Toast
import androidx.annotation.StringRes
import com.pelroza.view.App

/**
 * 广告加载提示：请求广告时展示，广告关闭或加载失败时收起。
 */
object AdEntryBanner {

    private var toast: Toast? = null

    fun show(@StringRes resId: Int) {
        toast?.cancel()
        toast = Toast.makeText(App.instance, resId, Toast.LENGTH_LONG).also { it.show() }
    }

    fun dismiss() {
        toast?.cancel()
        toast = null
    }
}
