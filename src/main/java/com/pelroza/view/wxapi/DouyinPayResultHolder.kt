package com.pelroza.view.wxapi

import androidx.lifecycle.MutableLiveData

/**
 * 抖音支付结果：支付回调页收到回调后 postValue，供观察者处理。
 */
object DouyinPayResultHolder {
    /**
     * Holds the latest payment code for observers; reset() sets it back to null on the main
     * thread.
     */
    val result = MutableLiveData<Int?>()
    fun reset() { result.value = null }
}
