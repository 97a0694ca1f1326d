package com.pelroza.view.ad

import com.pelroza.view.data.model.remote.system.AD

/**
 * Central ad config.
 *
 * Overrides applied via [setAdConfig] take precedence; every getter falls back
 * to the current platform defaults when no override is set.
 */
object Config {

    /** Runtime overrides */
    private var ad: AD? = null

    // ── Per-platform default ad IDs ─────────────────────────────────────────

    private data class PlatformAdDefaults(
        val appId: String,
        val insertAdId: String,
        val rewardPlacementID: String,
        val feedPlacementID: String,
        val splashAdId: String,
        val bannerAdId: String,
        val appKey: String,
        val csjSplashAdId: String
    )

    private val takuDefaults = PlatformAdDefaults(
        appId = "YOUR_TAKU_APP_ID",
        insertAdId = "b69df2ec513bd1",
        rewardPlacementID = "b69df2ec3a9c72",
        feedPlacementID = "b69df2ec26a8e3",
        splashAdId = "b69df2ec5bea46",
        bannerAdId = "b69df2ec451cc9",
        appKey = "YOUR_TAKU_APP_KEY",
        csjSplashAdId = ""
    )

    private val gromoreDefaults = PlatformAdDefaults(
        appId = "YOUR_GROMORE_APP_ID",
        insertAdId = "103882840",
        rewardPlacementID = "103884324",
        feedPlacementID = "103882370",
        splashAdId = "103883898",
        bannerAdId = "103882371",
        appKey = "",
        csjSplashAdId = "894497716"
    )

    /** Returns the platform defaults in use */
    private fun getCurrentDefaults(): PlatformAdDefaults {
        /**
         * Every getter falls back through here, so the defaults returned decide each ID that has
         * no override, and the only value for csjSplashAdId.
         */
        return takuDefaults
    }

    // ── Dynamic config ──────────────────────────────────────────────────────

    /**
     * Apply a loaded ad config.
     * Only IDs it provides are overridden; other IDs keep their defaults.
     */
    fun setAdConfig(ad: AD) {
        // Replaces any earlier override as a whole; a field left null in the new AD goes back to
        // its default, not to an earlier override.
        this.ad = ad
    }

    // ── Getters with permanent defaults ─────────────────────────────────────

    val appId: String
        get () {
            // Fallback is per field: a non-null AD whose appId is null still yields the default.
            return ad?.appId ?: getCurrentDefaults().appId
        }

    /**
     * Override and getter names differ: interstitialId feeds insertAdId.
     */
    val insertAdId: String
        get() = ad?.interstitialId ?: getCurrentDefaults().insertAdId

    val rewardPlacementID: String
        get() = ad?.rewardId ?: getCurrentDefaults().rewardPlacementID

    val feedPlacementID: String
        get() = ad?.feedId ?: getCurrentDefaults().feedPlacementID

    val splashAdId: String
        get() = ad?.splashId ?: getCurrentDefaults().splashAdId

    val bannerAdId: String
        get() = ad?.bannerId ?: getCurrentDefaults().bannerAdId

    /**
     * takuKey overrides appKey whichever platform defaults are in use.
     */
    val appKey: String
        get() = ad?.takuKey ?: getCurrentDefaults().appKey

    /**
     * Returns the CSJ splash ad ID for the current platform.
     * Always uses the platform default (not overridden by [setAdConfig]).
     */
    val csjSplashAdId: String
        get() = getCurrentDefaults().csjSplashAdId
}
