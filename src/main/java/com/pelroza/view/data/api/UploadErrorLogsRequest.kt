/*
 * Holds one error log's content, version code and level, all as non-null strings.
 */
package com.pelroza.view.data.api

data class UploadErrorLogsRequest(
    val logContent: String,     // 日志内容
    val versionCode: String,    // 版本号
    val logLevel: String        // 错误级别
)
