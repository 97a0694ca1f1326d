package com.pelroza.view.data.model.remote.chat

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 亲密度任务的未完成数量。
 */
data class IntimacyAddData(
    @SerializedName("undoneCount") val undoneCount: Int = 0,
) : Serializable
