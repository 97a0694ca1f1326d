package com.pelroza.view.common.utils

/**
 * 一次崩溃的信息，由 [CrashHandler] 收集后交给上报回调。
 */
data class CrashInfo(
    val timestamp: String,
    val deviceInfo: Map<String, String>,
    val appInfo: Map<String, String>,
    val exceptionType: String,
    val message: String,
    val stackTrace: String,
    val threadName: String
)
