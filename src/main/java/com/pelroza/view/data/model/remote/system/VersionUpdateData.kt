package com.pelroza.view.data.model.remote.system

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 版本检查结果：isUpdate 为服务端是否有比上报版本更新的安装包。
 */
data class VersionUpdateData(
    @SerializedName("isUpdate") val isUpdate: Boolean = false,
    @SerializedName("versionName") val versionName: String? = null,
    @SerializedName("updateMsg") val updateMsg: String? = null,
    @SerializedName("apkPath") val apkPath: String? = null,
    @SerializedName("isForceUpdate") val isForceUpdate: Boolean = false,
    @SerializedName("tksyVersionUpdateSubChannelId") val tksyVersionUpdateSubChannelId: Long = 0L,
) : Serializable
