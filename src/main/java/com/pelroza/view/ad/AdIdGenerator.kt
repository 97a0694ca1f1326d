package com.pelroza.view.ad

import java.util.UUID

/**
 * 广告 ID 生成器，ID = UUID(无"-").
 */
object AdIdGenerator {

    fun generateIdForAdGroupId(): String {
        val uuid = UUID.randomUUID().toString()
        // Removing the four dashes leaves a 32-character hex string out of 36.
        return uuid.replace("-", "")
    }

    /**
     * 类同 generateIdForAdGroupId
     */
    fun generateIdForKS() : String {
        val uuid = UUID.randomUUID().toString()
        return uuid.replace("-", "")
    }
}
