/*
 * Turns a payment callback intent into one integer code (0 success, -2 cancel, -1 failure or
 * unknown), posts it to DouyinPayResultHolder, and then closes the activity. onCreate and
 * onNewIntent both send their intent to handleIntent. That method reads Bundle extras first and
 * then URI query values, and uses parseResultCode to map any text result to a code.
 */
package com.pelroza.view.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.pelroza.view.common.utils.LogUtil

/**
 * 抖音支付回调基类：处理 Intent 回调（Bundle + Uri），解析结果写入 DouyinPayResultHolder（MutableLiveData）。
 * - handleIntent：从 Intent 的 Bundle 或 Uri 中取结果码，字符串结果经 parseResultCode 转为 0/-1/-2
 * - parseResultCode：将字符串结果（success/cancel 等）映射为 0（成功）/-2（取消）/-1（失败）
 * - 异常时打日志不崩溃，仍 postValue 当前结果码并 finish()
 */
abstract class DYPayEntryBaseActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "DYPayEntry"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this newest callback instead of the one
        // that first launched the activity.
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        val uri = intent?.data
        val bundle: Bundle? = intent?.extras
        // 支持多种回调方式获取结果码，默认 -1
        var errCode = -1
        try {
            // 优先从 Bundle 取：pay_result / errCode，再尝试字符串 result
            if (bundle != null) {
                // Int.MIN_VALUE marks a missing key, which means a real value of Int.MIN_VALUE is
                // also treated as absent.
                val payResult = bundle.getInt("pay_result", Int.MIN_VALUE)
                val errCodeInt = bundle.getInt("errCode", Int.MIN_VALUE)
                // pay_result takes priority: with pay_result=0 and errCode=-1 the result is 0.
                if (payResult != Int.MIN_VALUE) {
                    errCode = payResult
                } else if (errCodeInt != Int.MIN_VALUE) {
                    errCode = errCodeInt
                } else {
                    val result = bundle.getString("result")
                    if (result != null) {
                        errCode = parseResultCode(result)
                    }
                }
            }
            // 再从 Uri 的 query 取
            uri?.let {
                // URI values are checked after the Bundle and replace its code. Among them,
                // errCode is checked first, then result, then status.
                val result = it.getQueryParameter("result")
                val errCodeStr = it.getQueryParameter("errCode")
                val status = it.getQueryParameter("status")
                when {
                    !errCodeStr.isNullOrBlank() -> {
                        // A non-numeric errCode such as "abc" leaves the earlier code in place,
                        // and result and status are then skipped.
                        errCodeStr.toIntOrNull()?.let { code -> errCode = code }
                    }
                    !result.isNullOrBlank() -> {
                        errCode = parseResultCode(result)
                    }
                    !status.isNullOrBlank() -> {
                        errCode = parseResultCode(status)
                    }
                }
            }
        } catch (e: Exception) {
            // 出错不崩溃，避免阻断支付回调
            LogUtil.e(TAG, "handleIntent 异常: ${e.message}", e)
        }
        LogUtil.d(TAG, "handleIntent: errCode=$errCode, uri=$uri")
        // The code is posted even after an exception, carrying whatever value was set before the
        // failure.
        DouyinPayResultHolder.result.postValue(errCode)
        // 回调处理完成即结束
        finish()
    }

    /**
     * "SUCCESS" or "0" gives 0, "User_Cancel" gives -2, and any other text, including "1", gives
     * -1.
     */
    private fun parseResultCode(result: String): Int {
        return when {
            result.equals("success", ignoreCase = true) ||
                result == "0" -> 0
            result.equals("cancel", ignoreCase = true) ||
                result.equals("user_cancel", ignoreCase = true) -> -2
            else -> -1
        }
    }
}
