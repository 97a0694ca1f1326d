package com.pelroza.view

import android.os.Looper
import com.google.gson.JsonObject
import com.pelroza.stub.server.BackendServer
import com.pelroza.view.data.api.config.RetrofitConfig
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in for tests: [start] starts one [BackendServer] on a free loopback port (once per
 * test class loader) and points RetrofitConfig at it through the `pelroza.api.base.url` property.
 *
 * The server keeps running until the JVM exits, because repositories cache their Retrofit services
 * with its address; [stop] only clears what it recorded and puts its latest version back.
 */
class TestServer private constructor(private val backend: BackendServer, val baseUrl: String) {

    /** What the server received on a path such as "ad/syncAdRecord" (JSON body, or the GET query). */
    fun recorded(path: String): List<JsonObject> = backend.recorded(path)

    /** The version the update check compares against (the app is 101 / "1.0.1"). */
    fun setLatestVersion(versionCode: Int, versionName: String, force: Boolean = false) =
        backend.setLatestVersion(versionCode, versionName, force)

    /** Gives this wallpaper's detail an empty imageUrl (no full image) until [stop]. */
    fun setWallpaperWithoutFullImage(id: Long) = backend.setWallpaperWithoutFullImage(id)

    fun stop() {
        backend.clearRecorded()
        backend.setLatestVersion(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, false)
        backend.setWallpaperWithoutFullImage(0)
    }

    companion object {
        private var instance: TestServer? = null

        @JvmStatic
        @Synchronized
        fun start(): TestServer {
            val server = instance ?: BackendServer().let { TestServer(it, it.start()) }.also { instance = it }
            System.setProperty(RetrofitConfig.BASE_URL_PROPERTY, server.baseUrl)
            return server
        }

        /** Runs the main looper until [condition] holds (answers arrive on other threads), or fails. */
        @JvmStatic
        fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeoutMs
            while (!condition()) {
                if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting")
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
