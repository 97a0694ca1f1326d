/*
 * Bundles the version code, version number and platform strings with an integer adId.
 */
package com.pelroza.view.data.api

data class VersionUpdateRequest(
    val versionCode: String,
    val versionNumber: String,
    val platform: String,
    val adId: Int
)
