/*
 * Returns the version code and name compiled into BuildConfig at build time.
 */
package com.pelroza.view.common.utils

import com.pelroza.view.BuildConfig

/**
 * 当前安装包的版本号与版本名。
 */
object VersionUtil {

    fun getVersionCode(): Int = BuildConfig.VERSION_CODE

    fun getVersionName(): String = BuildConfig.VERSION_NAME
}
