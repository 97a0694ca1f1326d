/*
 * Produces random 32-character hex IDs by taking a random UUID string and stripping its four
 * hyphens.
 */
package com.pelroza.view.ad

import java.util.UUID

/**
 * 广告 ID 生成器，ID = UUID(无"-").
 */
object AdIdGenerator {

    fun generateIdForAdGroupId(): String {
        return UUID.randomUUID().toString().replace("-", "")
    }

    /**
     * 类同 generateIdForAdGroupId
     */
    fun generateIdForKS() : String {
        // Same steps as generateIdForAdGroupId, so both methods return IDs of the same format.
        return UUID.randomUUID().toString().replace("-", "")
    }
}
