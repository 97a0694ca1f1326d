/*
 * Exercises the data layer end to end against TestServer. It covers a repository page request, how
 * a server error and an unreachable host become ApiException, the login token carried by later
 * requests, and a version check that posts only for a newer version. ViewModel answers arrive
 * asynchronously, so the tests poll with TestServer.waitUntil on LiveData or job state.
 */
package com.pelroza.view.data

import com.pelroza.view.App
import com.pelroza.view.TestServer
import com.pelroza.view.common.base.ApiException
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.data.api.config.RetrofitConfig
import com.pelroza.view.data.repository.ContentRepository
import com.pelroza.view.viewmodel.MainViewModel
import com.pelroza.view.viewmodel.SplashViewModel
import com.pelroza.view.viewmodel.home.SchoolDetailViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    private lateinit var server: TestServer

    @Before
    fun startServer() {
        server = TestServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun repositoryReturnsTheServersFilteredPage() {
        // 江苏 holds 南京大学, 东南大学, 苏州大学, 南京航空航天大学 in ranking order; page 2 of size 2.
        val page = runBlocking { ContentRepository().eduList(2, 2, "江苏", null, null, null) }

        // Page 2 of size 2 over four matches gives items 3 and 4, which are suda and nuaa. total
        // still counts all four.
        assertEquals(4L, page.total)
        assertEquals(listOf("suda", "nuaa"), page.records.map { it.univUp })
        // Exactly one request reached edu/list, and it was sent with pageNum 2.
        assertEquals("2", server.recorded("edu/list").single().get("pageNum").asString)
    }

    @Test
    fun errorAnswerReachesErrorStateAndApiException() {
        val vm = SchoolDetailViewModel()
        vm.eduDetail("no-such-school")

        TestServer.waitUntil { vm.errorState.value != null }
        // The server's message lands in errorState and its code, 404, in apiException, while the
        // result LiveData stays unset.
        assertEquals("school not found: no-such-school", vm.errorState.value)
        assertEquals(404, vm.apiException.value!!.code)
        assertNull(vm.eduDetailResult.value)
    }

    @Test
    fun unreachableServerBecomesApiExceptionWithCodeMinusOne() {
        // Nothing listens on loopback port 1, so the connection fails before any server answer.
        System.setProperty(RetrofitConfig.BASE_URL_PROPERTY, "http://127.0.0.1:1/api/")
        val error = try {
            runBlocking { ContentRepository().eduDetail("nju") }
            null
        } catch (e: ApiException) {
            e
        } finally {
            // Restored in finally, so a failure here cannot leave later tests pointed at the dead
            // address.
            System.setProperty(RetrofitConfig.BASE_URL_PROPERTY, server.baseUrl)
        }
        assertEquals(-1, error!!.code)
    }

    @Test
    fun loginStoresTheTokenThatLaterRequestsCarry() {
        val vm = SplashViewModel()
        vm.startLogin()
        // Login has to finish, and with it the token has to be stored, before loginValid is sent.
        TestServer.waitUntil { vm.loginResult.value != null }
        vm.loginValid()
        TestServer.waitUntil { vm.loginValidResult.value != null }
        assertTrue(vm.loginValidResult.value!!.valid)

        // A token the server never issued is sent the same way and fails its check.
        SpUtil.putString(App.instance, "TOKEN", "stale")
        // Cleared so the wait below sees the new answer rather than the earlier true one.
        vm.loginValidResult.value = null
        vm.loginValid()
        TestServer.waitUntil { vm.loginValidResult.value != null }
        assertFalse(vm.loginValidResult.value!!.valid)
    }

    @Test
    fun versionCheckAnswersOnlyWhenTheServerHasANewerVersion() {
        val vm = MainViewModel()
        vm.versionUpdate("101", "1.0.1", 1, "android")
        // Nothing is posted when there is no update, so the test waits for the request coroutines
        // to finish instead.
        TestServer.waitUntil { vm.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        assertNull(vm.versionUpdateResult.value)

        // force = true makes the answer carry isForceUpdate, which is checked below along with the
        // APK path for 1.0.2.
        server.setLatestVersion(102, "1.0.2", force = true)
        vm.versionUpdate("101", "1.0.1", 1, "android")
        TestServer.waitUntil { vm.versionUpdateResult.value != null }
        assertTrue(vm.versionUpdateResult.value!!.isForceUpdate)
        assertTrue(vm.versionUpdateResult.value!!.apkPath!!.endsWith("app-1.0.2.apk"))
    }
}
