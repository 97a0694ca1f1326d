/*
 * Forwards to android.util.Log; the tagless d and e overloads use DEFAULT_TAG, and i and w have no
 * tagless form.
 */
package com.pelroza.view.common.utils

import android.util.Log

/**
 * 日志工具：带 tag 与不带 tag（使用默认 tag）两种写法。
 */
object LogUtil {

    private const val DEFAULT_TAG = "Pelroza"

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun d(msg: String) = d(DEFAULT_TAG, msg)

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String, tr: Throwable? = null) {
        Log.e(tag, msg, tr)
    }

    /**
     * The tagless e passes no throwable, so no stack trace is logged.
     */
    fun e(msg: String) = e(DEFAULT_TAG, msg)
}
