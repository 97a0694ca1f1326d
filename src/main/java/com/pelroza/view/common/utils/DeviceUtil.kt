package com.pelroza.view.common.utils

/**
 * 设备标识（OAID / UMID / boxId）校验。
 */
object DeviceUtil {

    /** 非空白且不是全 0 的标识才有效 */
    fun isValidIdentity(id: String?): Boolean = !id.isNullOrBlank() && !isAllZeros(id)

    /** 去掉 '-' 后全是 '0'，如受限设备返回的 OAID "00000000-0000-0000-0000-000000000000" */
    fun isAllZeros(id: String?): Boolean {
        val digits = id?.replace("-", "") ?: return false
        return digits.isNotEmpty() && digits.all { it == '0' }
    }
}
