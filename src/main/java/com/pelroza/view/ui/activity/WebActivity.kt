/*
 * Shows a URL from the intent in a WebView, with a title from the intent and a back button that
 * finishes the screen. When the pay extra is set, the page is loaded with an optional Referer
 * header, and links to payment or other custom schemes are handed to outside apps through
 * handlePayScheme. File inputs on the page go to onShowFileChooser, which stores the WebView
 * callback in filePathCallback and launches a system chooser. onActivityResult later answers and
 * clears that callback.
 */
package com.pelroza.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.databinding.ActivityWebBinding
import java.util.HashMap

class WebActivity : BaseActivity<ActivityWebBinding, BaseViewModel>() {

    private val TAG = "WebActivity"
    private var url: String? = null
    private var isPayMode: Boolean = false
    private var referer: String? = null
    /**
     * Holds at most one pending chooser callback, from onShowFileChooser until it has received a
     * value.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    val FILE_CHOOSER_RESULT_CODE = 102
    override fun getViewBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        binding.tvTitle.text = intent.getStringExtra("title")
        url = intent.getStringExtra("url")
        isPayMode = intent.getBooleanExtra(EXTRA_IS_PAY, false)
        referer = intent.getStringExtra(EXTRA_REFERER)
        // A missing url extra loads an empty string.
        setWebViewH5(url ?: "")
    }

    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE && filePathCallback != null) {
            // A cancelled pick or missing data yields null, which tells the page no file was
            // chosen; only the single Uri in data.data is passed on.
            val results = if (resultCode == Activity.RESULT_OK && data != null) {
                data.data?.let { arrayOf(it) }
            } else {
                null
            }
            filePathCallback?.onReceiveValue(results)
            // Cleared so a later result with the same request code cannot answer the same callback
            // twice.
            filePathCallback = null
        }
    }

    private fun setWebViewH5(url: String) {
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                val type = if (fileChooserParams.acceptTypes.isNotEmpty()) fileChooserParams.acceptTypes[0] else ""
                this@WebActivity.filePathCallback = filePathCallback
                val intent = createFileChooserIntent(type)
                return try {
                    startActivityForResult(Intent.createChooser(intent, "选择文件"), FILE_CHOOSER_RESULT_CODE)
                    true
                } catch (e: Exception) {
                    // When no chooser can be started, the page gets null at once, the stored
                    // callback is cleared, and true tells WebView the callback was answered.
                    this@WebActivity.filePathCallback = null
                    filePathCallback.onReceiveValue(null)
                    true
                }
            }
        }
        val settings = binding.webView.settings
        settings.loadWithOverviewMode = true // 加载网页时是否以概览模式进行显示缩放。默认为: false
        settings.javaScriptEnabled = true // JavaScript是否可用。默认为：false
        settings.cacheMode = WebSettings.LOAD_DEFAULT //加载资源模式
        binding.webView.webViewClient = object : WebViewClient() {
            // Older String overload: unless a pay scheme was handed off, the link is loaded into
            // this same WebView and true is returned, which keeps navigation in the app.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                if (isPayMode) {
                    if (handlePayScheme(url)) return true
                }
                view.loadUrl(url)
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // With no URL, returning false lets the WebView handle the request itself.
                val url = request?.url?.toString() ?: return false
                if (isPayMode) {
                    if (handlePayScheme(url)) return true
                }
                // The default WebViewClient returns false, so the WebView loads the page itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        Log.e("青少年隐私协议", url)
        // The Referer header is sent only in pay mode and only when a non-empty referer was
        // passed.
        if (isPayMode && !referer.isNullOrEmpty()) {
            val headers = HashMap<String, String>()
            headers["Referer"] = referer!!
            binding.webView.loadUrl(url, headers)
        } else {
            binding.webView.loadUrl(url)
        }
    }

    private fun handlePayScheme(url: String): Boolean {
        val lower = url.lowercase()
        // 放行常见支付 / 跳转 scheme，以及其他非 http 的自定义 scheme
        val allow =
            lower.startsWith("ttcjpay://") ||
            lower.startsWith("dypay://") ||
            lower.startsWith("alipays://") ||
            lower.startsWith("alipay://") ||
            lower.startsWith("weixin://") ||
            lower.startsWith("wechat://") ||
            (!lower.startsWith("http") && lower.contains("://"))
        if (!allow) return false
        return try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // NEW_TASK lets the payment app open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            true
        } catch (e: Exception) {
            Log.e(TAG, "handlePayScheme failed: $url", e)
            false
        }
    }

    /**
     * Sets the same settings but no clients, loads the string as a URL, then also passes the same
     * string to loadDataWithBaseURL as HTML text.
     */
    private fun setWebView(url: String) {
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        val settings = binding.webView.settings
        settings.loadWithOverviewMode = true // 加载网页时是否以概览模式进行显示缩放。默认为: false
        settings.javaScriptEnabled = true // JavaScript是否可用。默认为：false
        settings.cacheMode = WebSettings.LOAD_DEFAULT //加载资源模式
        binding.webView.loadUrl(url)

        binding.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)

    }

    fun createFileChooserIntent(type: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        var selectType = type
        if (TextUtils.isEmpty(type))
            selectType = "*/*"

        intent.type = selectType
        return intent
    }

    companion object {
        const val EXTRA_IS_PAY = "is_pay"
        const val EXTRA_REFERER = "referer"
    }
}
