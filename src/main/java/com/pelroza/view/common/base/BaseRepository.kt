package com.pelroza.view.common.base

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 仓库基类：requestIO 在 IO 线程发请求，handleResult 把网络错误转成 [ApiException]，
 * checkResponse 校验 HTTP 与业务 code 并取出 data。
 */
open class BaseRepository {

    /** 在 IO 线程执行请求，结果（含异常）包进 [Result]。 */
    protected suspend fun <T> requestIO(block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) {
            try {
                Result.success(block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /** 取出请求结果；失败时抛 [ApiException]（网络错误 code = -1）。 */
    protected fun <T> handleResult(result: Result<T>): T =
        result.getOrElse { e ->
            throw e as? ApiException ?: ApiException(-1, e.message ?: e.javaClass.simpleName)
        }

    /** HTTP 非 2xx、无 body、业务 code 非成功或 data 为空时抛 [ApiException]，否则返回 data。 */
    protected fun <T> checkResponse(code: Int, message: String, body: BaseResponse<T>?): T {
        if (code !in 200..299) throw ApiException(code, message)
        if (body == null) throw ApiException(code, "empty body")
        if (body.code != BaseResponse.SUCCESS_CODE) throw ApiException(body.code, body.msg ?: "")
        return body.data ?: throw ApiException(body.code, "empty data")
    }
}
