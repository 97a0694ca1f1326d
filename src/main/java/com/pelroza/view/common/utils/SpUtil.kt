/*
 * Reads and writes single values in one private SharedPreferences file named by SP_NAME, looked up
 * from the given Context on every call.
 */
package com.pelroza.view.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 工具，所有数据存在同一个文件里。
 */
object SpUtil {

    private const val SP_NAME = "pelroza_sp"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, default: String? = null): String? =
        sp(context).getString(key, default)

    /** 未存或存了 null 时返回 "" */
    fun getStringOrEmpty(context: Context, key: String): String =
        getString(context, key) ?: ""

    fun putString(context: Context, key: String, value: String?) {
        // apply() updates memory at once and writes to disk in the background; putting a null
        // value is the same as removing the key.
        sp(context).edit().putString(key, value).apply()
    }

    fun getInt(context: Context, key: String, default: Int = 0): Int =
        sp(context).getInt(key, default)

    fun putInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }
}
