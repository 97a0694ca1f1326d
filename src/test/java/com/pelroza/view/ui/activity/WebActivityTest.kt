/*
 * Robolectric tests that drive WebActivity through its launch intent, then through the
 * WebViewClient and WebChromeClient it installs on its WebView, read back through shadows. open
 * varies only the pay flag, and followLink hands the client a made-up link request and returns its
 * override decision. The tests check which URL and headers reach the WebView, which links leave
 * the app as a view intent, and how often and with what the file-chooser callback is answered.
 */
package com.pelroza.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    /**
     * The referer extra is always set, so any difference in headers between the two modes comes
     * from the pay flag alone.
     */
    private fun open(payMode: Boolean): WebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("title", "支付")
            .putExtra("url", "https://pay.example/order?id=7")
            .putExtra(WebActivity.EXTRA_IS_PAY, payMode)
            .putExtra(WebActivity.EXTRA_REFERER, "https://shop.example/")
        // setup() runs the lifecycle through resume, so the first page load has already happened
        // when the activity is returned.
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
    }

    /** What WebView asks its client when the page follows a link. */
    private fun followLink(activity: WebActivity, url: String): Boolean {
        val webView = activity.binding.webView
        // Only getUrl varies: the request claims a main-frame GET with a user gesture, so the
        // client sees a plain link tap rather than a redirect.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // Asks the client directly instead of navigating; true means the client took the link
        // itself, false that the WebView should load it.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    @Test
    fun loadsTheGivenUrlWithTheRefererOnlyInPayMode() {
        val pay = shadowOf(open(payMode = true).binding.webView)
        assertEquals("https://pay.example/order?id=7", pay.lastLoadedUrl)
        assertEquals("https://shop.example/", pay.lastAdditionalHttpHeaders["Referer"])

        val plain = shadowOf(open(payMode = false).binding.webView)
        assertEquals("https://pay.example/order?id=7", plain.lastLoadedUrl)
        // A null header map, not an empty one, is expected outside pay mode.
        assertNull(plain.lastAdditionalHttpHeaders)
    }

    @Test
    fun paySchemeLinkInPayModeLeavesByIntent() {
        val activity = open(payMode = true)
        assertTrue(followLink(activity, "weixin://wap/pay?prepayid=1"))
        // nextStartedActivity removes what it returns, so each later read sees only activities
        // started after this point.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("weixin://wap/pay?prepayid=1", started.dataString)

        // 普通网页链接留在 WebView 里
        followLink(activity, "https://pay.example/next")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("https://pay.example/next", shadowOf(activity.binding.webView).lastLoadedUrl)
    }

    @Test
    fun paySchemeLinkOutsidePayModeStartsNothing() {
        val activity = open(payMode = false)
        followLink(activity, "weixin://wap/pay?prepayid=1")
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun fileChooserAnswersThePageOnceWithNullWhenNoFileComesBack() {
        val activity = open(payMode = false)
        val webView = activity.binding.webView
        val client = shadowOf(webView).webChromeClient
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        val answers = mutableListOf<Array<Uri>?>()
        // Records every value handed to the page, null included, so the test can count the
        // answers.
        val callback = ValueCallback<Array<Uri>> { answers.add(it) }

        // 选择器返回 OK 却没带文件：页面收到 null，而不是含 null 的数组
        assertTrue(client.onShowFileChooser(webView, callback, params))
        // The chooser must have been started for a result; receiveResult feeds an OK result with
        // an empty Intent back to the activity.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf<Array<Uri>?>(null), answers)

        // 没有能打开的选择器：页面只收到一次 null，且告诉 WebView 回调已答复
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        assertTrue(client.onShowFileChooser(webView, callback, params))
        assertEquals(listOf<Array<Uri>?>(null, null), answers)
    }
}
