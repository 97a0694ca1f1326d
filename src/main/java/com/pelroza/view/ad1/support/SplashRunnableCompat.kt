package com.pelroza.view.ad1.support

import com.cssky.splash.fragment.SplashFragment
import java.lang.reflect.Method

/**
 * 前置广告 Fragment 的按钮倒计时 runnable 兼容：SDK 提供 initRunnable() 时由宿主在创建后立即初始化；
 * 没有时交给 Fragment 自己初始化（newInstance 第二个参数为 true）。
 */
object SplashRunnableCompat {

    private val initRunnable: Method? by lazy {
        runCatching { SplashFragment::class.java.getMethod("initRunnable") }.getOrNull()
    }

    fun isUsable(): Boolean = initRunnable != null

    fun install(fragment: SplashFragment) {
        initRunnable?.invoke(fragment)
    }
}
