/*
 * Holds the latest result code and the app id it used. reset() clears both, and payAppId is
 * volatile so that writes are visible across threads.
 */
package com.pelroza.view.wxapi

import androidx.lifecycle.MutableLiveData

/**
 * 微信支付结果：支付回调页收到回调后 postValue，供观察者处理。
 * payAppId：本次支付使用的 AppID。
 */
object WechatPayResultHolder {
    val result = MutableLiveData<Int?>()
    @Volatile
    var payAppId: String? = null
    fun reset() {
        result.value = null
        payAppId = null
    }
}
