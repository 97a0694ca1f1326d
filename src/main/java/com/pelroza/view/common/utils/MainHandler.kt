package com.pelroza.view.common.utils

import android.os.Handler
import android.os.Looper

/** 主线程 Handler（进程内共用一个） */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

/** 同 [mainHandler]；JVM 名另取，避免与 mainHandler 的 getter 冲突 */
@JvmName("mainThreadHandler")
fun getMainHandler(): Handler = mainHandler
