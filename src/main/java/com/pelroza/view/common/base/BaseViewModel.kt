/*
 * Runs requests in viewModelScope, so they are cancelled when the ViewModel is cleared, and sends
 * failures to LiveData and an error callback.
 */
package com.pelroza.view.common.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel 基类：launchRequest 在主线程协程里执行请求，失败时把 [ApiException] 发到
 * apiException，并把错误信息交给 error（默认写入 errorState）。
 */
open class BaseViewModel : ViewModel() {

    /** 请求失败的提示信息 */
    val errorState = MutableLiveData<String>()

    /** 接口返回的业务 / HTTP 异常 */
    val apiException = MutableLiveData<ApiException>()

    fun launchRequest(
        block: suspend CoroutineScope.() -> Unit,
        error: (String) -> Unit = { msg -> errorState.value = msg }
    ): Job = viewModelScope.launch {
        // Cancellation is rethrown so the coroutine ends normally. An ApiException is published to
        // apiException before error runs. Any other Exception reaches only error, with its class
        // name when it has no message.
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: ApiException) {
            apiException.value = e
            error(e.message ?: "")
        } catch (e: Exception) {
            error(e.message ?: e.javaClass.simpleName)
        }
    }
}
