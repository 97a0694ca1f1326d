/*
 * Builds Retrofit services over one shared OkHttpClient with 15-second connect and read timeouts
 * and a Gson converter. The base URL is read on every createService call and Retrofit instances
 * are cached per URL, so a changed system property affects only services created afterwards.
 */
package com.pelroza.view.data.api.config

import com.pelroza.view.App
import com.pelroza.view.BuildConfig
import com.pelroza.view.common.utils.SpUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 配置。
 *
 * 接口地址为 [BuildConfig.API_BASE_URL]；设置了 Java 系统属性 [BASE_URL_PROPERTY] 时改用它
 * （指向本机的后端替身）。已登录时每个请求带上 token 头（SpUtil "TOKEN"）。
 */
object RetrofitConfig {

    const val BASE_URL_PROPERTY = "pelroza.api.base.url"

    private const val TOKEN_HEADER = "token"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = SpUtil.getString(App.instance, "TOKEN")
                // The token is read from SpUtil on every request, so a login or logout takes
                // effect without rebuilding the client; a missing or empty token leaves the
                // request unchanged.
                val request = if (token.isNullOrEmpty()) {
                    chain.request()
                } else {
                    chain.request().newBuilder().header(TOKEN_HEADER, token).build()
                }
                chain.proceed(request)
            }
            .build()
    }

    /** 按地址缓存，地址设置变化后新建的 service 指向新地址 */
    private val retrofits = HashMap<String, Retrofit>()

    private fun baseUrl(): String =
        System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() } ?: BuildConfig.API_BASE_URL

    /**
     * Synchronized because the plain HashMap is shared by every thread that creates services.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        val url = baseUrl()
        return retrofits.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    fun <T> createService(cls: Class<T>): T = retrofit().create(cls)
}
