package com.pelroza.view.common.utils

import android.os.Handler
import android.os.Looper

/** 主线程 Handler（进程内共用一个） */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun getMainHandler(): Handler = mainHandler
