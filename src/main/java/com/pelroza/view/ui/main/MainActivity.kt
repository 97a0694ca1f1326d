/*
 * Runs the home screen: a paged list fed by MainViewModel, a bottom feed ad, and chains of dialogs
 * that each pass through one shared loading dialog. A ticker on loadHandler raises progress by 1
 * every 100 ms. At 50 it stops and plays a reward ad, and the reward callback posts the ticker
 * again. At 100, onLoadingReached100 picks the next dialog from loadingKind. The fields loading,
 * loadingKind, progress and transitionLocked are shared by every flow, and only one loading dialog
 * can be open at a time. Interstitial and foreground splash ads wait while any business dialog or
 * loading is active, and each dialog close re-checks for a waiting ad. The search chain and the
 * tune chain both end by killing the process.
 */
package com.pelroza.view.ui.main

import android.app.ActivityManager
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.pelroza.view.R
import com.pelroza.view.ad.AdHelper
import com.pelroza.view.ad.AdSdkBootstrap
import com.pelroza.view.ad1.AdTrigger
import com.pelroza.view.ad1.support.RewardSettleGate
import com.pelroza.view.adapter.HomeListAdapter
import com.pelroza.view.common.AdEntryBanner
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.data.GameScriptParser
import com.pelroza.view.data.GameTuneOptionsProvider
import com.pelroza.view.databinding.ActivityMainBinding
import com.pelroza.view.dialog.DialogHelper
import com.pelroza.view.dialog.TuneOptionsSheet
import com.pelroza.view.ui.news.NewsActivity
import com.pelroza.view.widget.LoadMoreScrollListener
import com.pelroza.view.widget.MaxHeightFrameLayout
import com.pelroza.view.widget.SearchLengthFilter
import com.pelroza.view.widget.extendUnderStatusBar
import kotlin.system.exitProcess

/**
 * 第二页首页。
 *
 * 「弹窗」一律指用户可见的 Dialog（加载进度 / 搜索 / 结果 / 修复 / 调优选项），
 * 加载类弹窗用唯一 tag 打印打开日志，便于在日志里看出当前哪块逻辑在跑：
 *
 *  - 弹窗 1  启动加载进度
 *  - 弹窗 2  搜索资源对话框
 *  - 弹窗 3  资源搜索加载进度
 *  - 弹窗 4  搜索结果
 *  - 弹窗 5  全网搜索加载进度
 *  - 弹窗 6  搜索完成提示（关闭后退出进程）
 *  - 弹窗 7  游戏调优加载进度
 *  - 弹窗 8  游戏调优项，渲染结构以 server 返回脚本为准；脚本为空/无法解析时回落 [GameTuneOptionsProvider]
 *  - 弹窗 9  初始化加载进度及其完成提示（关闭后退出进程）
 */
class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>() {

    /** 加载进度：刷新循环的当前进度（0→100） */
    private var progress = 0
    /**
     * True only while the ticker should advance. loadStep exits at once when it is false, and
     * isBusinessFlowBusy counts it as busy.
     */
    private var loading = false
    /**
     * Assigned in setupRecyclerView. observeViewModel must run after that method, because its
     * observers write to this adapter.
     */
    private lateinit var homeListAdapter: HomeListAdapter
    private lateinit var mainViewModel: MainViewModel

    /** 加载进度弹窗对象（同一时刻只显示一个加载弹窗） */
    private var loadingDialog: Dialog? = null
    /** 当前加载弹窗里的进度条与百分比文字（各加载弹窗共用一套） */
    private var loadingProgressBar: ProgressBar? = null
    /**
     * Cleared together with loadingDialog, so a late renderLoadingProgress call writes to nothing
     * once the dialog is gone.
     */
    private var loadingPercentText: TextView? = null

    /** 激励广告是否因取消/失败而中断（中断后点进度条可重看） */
    private var adInterrupted = false
    /** 当前激励广告绑定的是哪种加载流程 */
    private var adFlowKind = LoadingKind.NONE

    /** 弹窗内的信息流广告容器，弹窗关闭时释放 */
    private var dialogFeedAdContainer: FrameLayout? = null

    /** 搜索资源对话框（弹窗 2） */
    private var searchDialog: Dialog? = null
    /**
     * performResourceSearch reads the keyword from this view. It is nulled when dialog 2 closes,
     * and after that a search reads an empty keyword and shows the hint.
     */
    private var searchInputView: EditText? = null
    /**
     * Holds the last non-empty trimmed keyword. It pre-fills dialog 2 from the toolbar and after a
     * cancelled search load, and it fills the widen-search title.
     */
    private var lastSearchKeyword: String = ""
    /** 搜索结果对话框（弹窗 4） */
    private var searchResultDialog: Dialog? = null
    /** 搜索完成提示（弹窗 6） */
    private var searchFixDialog: Dialog? = null
    /** 游戏调优项对话框（弹窗 8）；加载完成后拉起，确认后进入初始化 */
    private var tuneOptionsSheet: TuneOptionsSheet? = null
    /**
     * showTuneOptionsSheet returns without showing anything while this is null.
     */
    private var lastTuneGameName: String? = null
    /** 列表项带入的调优脚本原文，弹窗 8 解析渲染用 */
    private var lastTuneScript: String? = null
    /** 初始化完成提示 */
    private var initFixDialog: Dialog? = null

    /** 当前加载弹窗所属的流程 */
    private var loadingKind = LoadingKind.NONE

    /**
     * Every timer here runs on the main thread. Because each is posted as a fixed Runnable
     * instance, removeCallbacks with the same instance cancels a pending post.
     */
    private val loadHandler = Handler(Looper.getMainLooper())

    /**
     * 进度节拍：每 [LOAD_STEP_DELAY] 涨 1%；到 [AD_TRIGGER_PROGRESS] 时停下并播 [showFlowRewardAd]，
     * 由 [deliverAdReward] 续跑；到 100 时按流程收尾。
     */
    private val loadStep = object : Runnable {
        override fun run() {
            // A tick that was already queued when a flow stopped or reached 100 ends here and
            // changes nothing.
            if (!loading) return
            // The count goes up before rendering, so the first tick shows 1%, not 0%.
            progress++
            renderLoadingProgress()
            // The 50 branch schedules no next tick, so the ticker stalls until deliverAdReward
            // posts loadStep again. Example: about 5 s to reach 50, the ad, then about 5 s more to
            // reach 100.
            when {
                // The check is an equality, so the ad fires once per run. After the reward resumes
                // the ticker, progress moves on to 51.
                progress == AD_TRIGGER_PROGRESS -> showFlowRewardAd()
                progress >= 100 -> onLoadingReached100()
                else -> loadHandler.postDelayed(this, LOAD_STEP_DELAY)
            }
        }
    }

    /**
     * Kept as a field so startLoadingFlow and onDestroy can cancel a pending open of dialog 2.
     */
    private val openSearchDialogRunnable = Runnable { showResourceSearchDialog() }

    /**
     * Kept as a field so onDestroy can cancel the delayed first interstitial.
     */
    private val homeInterstitialRunnable = Runnable { showHomeInterstitialWhenIdle() }

    /** 启动加载完成后关闭弹窗 1，稍后打开搜索弹窗 2 */
    private val launchDoneRunnable = Runnable {
        // This closes the launch dialog directly instead of through stopLoadingTickerAndDismiss.
        // loading is already false from onLoadingReached100.
        releaseDialogFeedAd()
        loadingDialog?.dismiss(); loadingDialog = null
        loadingPercentText = null; loadingProgressBar = null
        // Dialog 2 opens SEARCH_POPUP_OPEN_DELAY (5 s) after the launch dialog closes.
        loadHandler.postDelayed(openSearchDialogRunnable, SEARCH_POPUP_OPEN_DELAY)
    }

    /** 游戏调优加载到 100% 后稍停，关闭加载弹窗并打开调优选项（弹窗 7 → 8） */
    private val tuneOpenOptionsRunnable = Runnable {
        // The lock is cleared first. stopLoadingTickerAndDismiss then posts its deferred-ad check,
        // which runs only after this runnable returns and the sheet has been requested.
        transitionLocked = false
        stopLoadingTickerAndDismiss()
        loadingKind = LoadingKind.NONE
        showTuneOptionsSheet()
    }

    /** 初始化加载到 100% 后稍停，关闭加载弹窗并 [showInitFixDialog] */
    private val initDoneRunnable = Runnable {
        // Same hand-off as the tune case: unlock, close the loading dialog, then open the
        // initialization-complete dialog in one main-thread step.
        transitionLocked = false
        stopLoadingTickerAndDismiss()
        loadingKind = LoadingKind.NONE
        showInitFixDialog()
    }

    /** 加载到 100% 后等待切换下一弹窗期间为 true，此时忽略取消与外部点击 */
    private var transitionLocked = false

    // ---------- 开屏（前后台切换） ----------
    private var isInBackground = false
    /** 业务流程进行中被推迟的首页广告，待业务弹窗全关后补弹 */
    private var deferredHomeAdPending = false
    /** 底部信息流广告被关闭后，回到首页时需重新拉取 */
    private var bottomFeedAdClosed = false
    /** 当前盖在内容区上的开屏广告容器 */
    private var splashAdContainer: ViewGroup? = null
    /**
     * This re-posts itself every BACKGROUND_CONFIRM_DELAY_MS while the process is still visible,
     * and stops once it has marked the background state or onStart removes it.
     */
    private val markBackgroundRunnable = object : Runnable {
        override fun run() {
            if (!isAppProcessVisible()) {
                isInBackground = true
                Log.d(TAG, "APP退到后台，标记isInBackground=true")
            } else {
                // 进程仍可见，延后重新确认
                loadHandler.postDelayed(this, BACKGROUND_CONFIRM_DELAY_MS)
            }
        }
    }

    // ---------- 功能激活引导 ----------
    /** 激活激励广告进行中（防连点） */
    private var activateAdPlaying = false
    /** 功能激活引导弹窗实例（本次进程仅弹一次） */
    private var activateDialog: Dialog? = null
    /** 激活引导弹窗里的信息流广告容器，弹窗销毁时释放 */
    private var activateAdContainer: ViewGroup? = null

    override fun getViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    /**
     * Setup order matters. The ViewModel is created before the adapter's callbacks can fire, the
     * adapter exists before observeViewModel, and the ad SDK starts before the first feed ad
     * request.
     */
    override fun initView() {
        Log.d(TAG, "【第二页路由】第二页 MainActivity 已加载")
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        // 顶部工具栏延伸到状态栏下
        extendUnderStatusBar(binding.toolbar, (TOOLBAR_HEIGHT_DP * resources.displayMetrics.density).toInt())
        setupToolbarEntries()
        setupRecyclerView()
        AdSdkBootstrap.start(this)
        setupBottomAd()
        // 预加载广告
        AdHelper.preloadAds(this)
        observeViewModel()
        // 请求首页列表数据
        mainViewModel.loadHomeData(packageName)
        // 排队展示功能激活引导弹窗（本次进程只弹一次）
        scheduleActivateGuideIfNeeded()
        // 首页插屏：从前置广告页进入时跳过
        if (!intent.getBooleanExtra(EXTRA_SKIP_HOME_INTERSTITIAL, false)) {
            // The first interstitial still goes through the busy check when it fires, so a dialog
            // opened within that second defers it.
            loadHandler.postDelayed(homeInterstitialRunnable, HOME_INTERSTITIAL_DELAY_MS)
        } else {
            Log.d(TAG, "从前置广告页进入首页，跳过首次首页插屏")
        }
    }

    /**
     * 查询本进程重要度，[ActivityManager.RunningAppProcessInfo.importance] <= IMPORTANCE_VISIBLE 视为可见；
     * 找不到本进程或查询失败按已切后台处理。
     */
    private fun isAppProcessVisible(): Boolean {
        // Any exception during the lookup counts as "not visible", which lets
        // markBackgroundRunnable mark the app as backgrounded.
        return try {
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses may be null. In that case info is null and the next line returns
            // false.
            val info = am.runningAppProcesses?.firstOrNull { it.processName == packageName }
            val importance = info?.importance ?: return false
            // Lower importance values mean more prominent processes. Foreground (100) and visible
            // (200) pass, while service or cached levels do not.
            importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        } catch (e: Exception) {
            Log.w(TAG, "查询进程可见性失败，按已切后台处理", e)
            false
        }
    }

    /**
     * A stop followed by a start within BACKGROUND_CONFIRM_DELAY_MS never sets isInBackground,
     * because the pending check is removed here.
     */
    override fun onStart() {
        super.onStart()
        // 回到前台时取消排队中的后台确认
        loadHandler.removeCallbacks(markBackgroundRunnable)
    }

    override fun onStop() {
        super.onStop()
        // 延后确认是否真的退到后台
        loadHandler.removeCallbacks(markBackgroundRunnable)
        // The previous check is removed first, so repeated stops leave at most one pending
        // confirmation.
        loadHandler.postDelayed(markBackgroundRunnable, BACKGROUND_CONFIRM_DELAY_MS)
    }

    override fun onResume() {
        super.onResume()
        // 从后台回到前台：业务流程进行中则推迟，否则展示开屏广告
        if (isInBackground) {
            // Cleared before the branch, so each return to the foreground yields at most one
            // splash ad or one deferred request.
            isInBackground = false
            if (isBusinessFlowBusy()) {
                // The deferred ad is later shown as a home interstitial by
                // releaseDeferredHomeAdIfIdle, not as a splash.
                deferredHomeAdPending = true
                Log.d(TAG, "切回前台的开屏广告推迟：业务弹窗/加载流程仍在进行")
            } else {
                Log.d(TAG, "APP切回前台，展示前后台切换开屏广告")
                showSplashAdOnForeground()
            }
        }
        // 底部信息流广告被关闭过则重新拉起
        if (bottomFeedAdClosed) {
            // Cleared before requesting, so a second resume does not request again unless the ad
            // is closed again.
            bottomFeedAdClosed = false
            Log.d(TAG, "返回首页：底部信息流广告已被关闭，重新拉起")
            requestBottomFeedAd()
        }
    }

    /** 在内容区上盖一层白底全屏容器展示开屏广告，结束后移除 */
    private fun showSplashAdOnForeground() {
        // Without the content root there is nothing to cover, so no splash is shown.
        val root = findViewById<ViewGroup>(android.R.id.content) ?: return
        val container = FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.WHITE)
        }
        // It is added last, so it draws above all existing content until the ad's completion
        // callback removes it.
        root.addView(container)
        splashAdContainer = container
        // 开屏高度取屏幕高度
        val height = resources.displayMetrics.heightPixels
        Log.d(TAG, "展示前后台切换开屏广告 height=$height")
        AdHelper.showSplashAd(this, container, height, AdTrigger.APP_SWITCH_SPLASH.value) {
            root.removeView(container)
            splashAdContainer = null
        }
    }

    /** 是否有任一业务弹窗（进度/搜索/结果/修复/选项/激活引导）处于显示中 */
    private fun isAnyBusinessDialogShowing(): Boolean {
        // Only dialogs that are actually showing count. A field that still holds a dismissed
        // dialog does not make the flow busy.
        return loadingDialog?.isShowing == true ||
                searchDialog?.isShowing == true ||
                searchResultDialog?.isShowing == true ||
                searchFixDialog?.isShowing == true ||
                tuneOptionsSheet?.isShowing == true ||
                initFixDialog?.isShowing == true ||
                activateDialog?.isShowing == true
    }

    /** 是否处于不可打断的业务流程：业务弹窗显示、加载进行中或弹窗切换锁定中 */
    private fun isBusinessFlowBusy(): Boolean {
        return isAnyBusinessDialogShowing() ||
                loading ||
                transitionLocked
    }

    /** 首页插屏：空闲时立即展示，业务流程进行中则推迟到空闲后补弹 */
    private fun showHomeInterstitialWhenIdle() {
        // A deferred interstitial is shown only when one of the dialog-close paths calls
        // releaseDeferredHomeAdIfIdle.
        if (isBusinessFlowBusy()) {
            deferredHomeAdPending = true
            Log.d(TAG, "首页插屏推迟：业务弹窗/加载流程仍在进行")
        } else showHomeInterstitialAd()
    }

    /** 有推迟的首页广告且业务流程已空闲时，补弹一次首页插屏 */
    private fun releaseDeferredHomeAdIfIdle() {
        // The check is posted, not run inline. Close-then-open chains such as
        // performResourceSearch have already set loading=true by the time it runs, so no
        // interstitial appears between two dialogs of one chain.
        if (!deferredHomeAdPending) return
        loadHandler.post {
            // Both conditions are read again at run time, because the pending flag or busy state
            // may have changed since the post.
            if (deferredHomeAdPending && !isBusinessFlowBusy()) {
                deferredHomeAdPending = false
                Log.d(TAG, "业务弹窗已全部关闭，补弹首页插屏")
                showHomeInterstitialAd()
            }
        }
    }

    /** 展示首页插屏广告 */
    private fun showHomeInterstitialAd() {
        Log.d(TAG, "展示首页插屏广告")
        AdHelper.showInterstitialAd(this, AdTrigger.HOME_INTERS.value, { }, true)
    }

    /**
     * loading is cleared and every timer removed before the dialogs are dismissed, so no queued
     * tick or transition can reopen a dialog on a destroyed activity.
     */
    override fun onDestroy() {
        loading = false
        loadHandler.removeCallbacks(loadStep)
        loadHandler.removeCallbacks(launchDoneRunnable)
        loadHandler.removeCallbacks(openSearchDialogRunnable)
        loadHandler.removeCallbacks(tuneOpenOptionsRunnable)
        loadHandler.removeCallbacks(initDoneRunnable)
        loadHandler.removeCallbacks(homeInterstitialRunnable)
        releaseDialogFeedAd()
        loadingDialog?.dismiss()
        searchDialog?.dismiss()
        searchResultDialog?.dismiss()
        searchFixDialog?.dismiss()
        tuneOptionsSheet?.dismiss(); tuneOptionsSheet = null
        initFixDialog?.dismiss(); initFixDialog = null
        // 撤除广告提示条
        AdEntryBanner.dismiss()
        // 功能激活引导弹窗及其信息流广告容器一并释放
        AdHelper.releaseAdContainer(activateAdContainer); activateAdContainer = null
        activateDialog?.dismiss(); activateDialog = null
        loadHandler.removeCallbacks(markBackgroundRunnable)
        // This removes a splash overlay that is still present if the ad's completion callback
        // never ran.
        splashAdContainer?.let { findViewById<ViewGroup>(android.R.id.content)?.removeView(it) }
        splashAdContainer = null
        AdHelper.releaseAdContainer(binding.layoutAdSdk)
        super.onDestroy()
    }

    // ===================== 业务流程 =====================

    /** 顶部工具栏入口：搜索入口、新闻 */
    private fun setupToolbarEntries() {
        // The toolbar entry reopens dialog 2 with the last successful keyword pre-filled.
        binding.layoutMoreResource.setOnClickListener { showResourceSearchDialog(lastSearchKeyword) }
        binding.layoutNews.setOnClickListener { startActivity(Intent(this, NewsActivity::class.java)) }
    }

    private fun setupRecyclerView() {
        // Tapping a game item starts the tune chain (7 → 8 → initialize). Tapping the info row
        // starts the launch chain (1 → 2).
        homeListAdapter = HomeListAdapter(
            onItemClick = { entry -> startGameTuneFlow(entry.name, entry.iconUrl, entry.script) },
            onInfoRowClick = { startLaunchFlow() },
            onRetryLoad = { mainViewModel.retry(packageName) }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = homeListAdapter
        // 滚动到底自动加载下一页
        binding.recyclerView.addOnScrollListener(
            LoadMoreScrollListener(onLoadMore = { mainViewModel.loadNextPage() })
        )
    }

    private fun observeViewModel() {
        // 首屏 / 重新加载：替换全部数据
        mainViewModel.homeItems.observe(this) { items ->
            homeListAdapter.updateData(items)
            // A full replacement jumps back to the top, while appended pages keep the current
            // scroll position.
            binding.recyclerView.scrollToPosition(0)
        }
        // 加载更多：把下一页追加到列表末尾
        mainViewModel.appendItems.observe(this) { items ->
            homeListAdapter.appendEntries(items)
        }
        // 加载更多状态：驱动列表底部 load-more 项显示
        mainViewModel.loadState.observe(this) { state ->
            homeListAdapter.setLoadState(state)
        }
        // 加载中状态无需额外处理
        mainViewModel.isLoading.observe(this) { }
        // The error is cleared after the toast so the stored message is not shown again when the
        // observer is redelivered the latest value.
        mainViewModel.error.observe(this) { message ->
            if (message != null) {
                showToast(getString(R.string.list_load_failed_toast, message))
                mainViewModel.clearError()
            }
        }
    }

    /**
     * Example: 160 dp at density 2.75 caps the bottom ad at 440 px.
     */
    private fun setupBottomAd() {
        // 底部信息流广告最大高度按 dp 限制
        binding.layoutAdSdk.maxHeightPx = (MAX_FEED_AD_HEIGHT_DP * resources.displayMetrics.density).toInt()
        // 给广告容器应用底部 insets，避免被导航条/手势条遮挡
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutAdSdk) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // Only the bottom system-bar inset becomes padding. The other three padding values
            // stay as they were.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            // Returning CONSUMED stops these insets from reaching the ad container's children.
            WindowInsetsCompat.CONSUMED
        }
        // An explicit request makes the listener run once now, not only on the next inset change.
        ViewCompat.requestApplyInsets(binding.layoutAdSdk)
        requestBottomFeedAd()
    }

    /** 拉取首页底部信息流广告（可重复调用；广告被关闭后由 onResume 触发重新拉取） */
    private fun requestBottomFeedAd() {
        // Each call asks AdHelper to fill the same container again. onResume calls it only after
        // the callback below has set bottomFeedAdClosed.
        Log.d(TAG, "请求底部信息流广告")
        AdHelper.showFeedAd(
            this, binding.layoutAdSdk, AdTrigger.HOME_BOTTOM_FEED.value,
            onClickStartActivity = {
                Log.d(TAG, "底部信息流广告已关闭，标记为回到首页时重新拉起")
                bottomFeedAdClosed = true
            }
        )
    }

    /**
     * The result is stored as the loading view's tag and appears in showDialogFeedAd's log line.
     * NONE maps to 0.
     */
    private fun popupTag(kind: LoadingKind): Int = when (kind) {
        LoadingKind.LAUNCH -> 1
        LoadingKind.RESOURCE_SEARCH -> 3
        LoadingKind.WIDEN_SEARCH -> 5
        LoadingKind.GAME_TUNE -> TUNE_POPUP_ID
        LoadingKind.INITIALIZE -> INIT_POPUP_ID
        LoadingKind.NONE -> 0
    }

    /** 调优/初始化弹窗用调优布局里的进度触摸区，其余用启动布局的 */
    private fun progressTouchId(kind: LoadingKind): Int =
        if (kind != LoadingKind.GAME_TUNE && kind != LoadingKind.INITIALIZE) R.id.launchProgressTouch
        else R.id.tuneProgressTouch

    /**
     * 统一加载流程：弹出加载进度弹窗，进度 1→100；
     * 50% 时播放当前流程的激励广告，100% 时由 [onLoadingReached100] 按流程收尾。
     */
    private fun startLoadingFlow(
        kind: LoadingKind,
        title: String? = null,
        status: String? = null,
        iconUrl: String? = null
    ) {
        // While a loading dialog is showing, a second flow request is dropped before any state
        // changes.
        if (loadingDialog?.isShowing == true) return
        // 清掉上一轮残留的计时
        loadHandler.removeCallbacks(launchDoneRunnable)
        loadHandler.removeCallbacks(openSearchDialogRunnable)
        loadHandler.removeCallbacks(tuneOpenOptionsRunnable)
        loadHandler.removeCallbacks(initDoneRunnable)
        // 重新打开新一轮加载前解除切换锁
        transitionLocked = false

        // Tune and initialize use their own layouts, and every other kind uses the launch layout.
        val layout = when (kind) {
            LoadingKind.GAME_TUNE -> R.layout.dialog_tune_semi
            LoadingKind.INITIALIZE -> R.layout.dialog_init_semi
            else -> R.layout.dialog_launch_semi
        }
        // Each view gets its tag before showDialogFeedAd logs it.
        val popupId = popupTag(kind)
        val view = LayoutInflater.from(this).inflate(layout, null)
        view.tag = popupId
        // A null title or status keeps the layout's own text. A missing TextView is skipped
        // through the nullable lookup.
        if (title != null) {
            view.findViewById<TextView?>(R.id.tvLaunchTitle)?.text = title
        }
        if (status != null) {
            view.findViewById<TextView?>(R.id.tvLaunchStatus)?.text = status
        }
        // An icon is loaded only for GAME_TUNE with a non-empty URL. Otherwise the layout's image
        // stays as it is.
        if (kind == LoadingKind.GAME_TUNE) {
            // 游戏图标：有图标地址时加载，占位图兜底
            view.findViewById<ImageView?>(R.id.ivTuneGameIcon)?.let { iv ->
                if (!iconUrl.isNullOrEmpty()) {
                    Glide.with(this)
                        .load(iconUrl)
                        .placeholder(R.drawable.bg_placeholder_icon)
                        .into(iv)
                }
            }
        }
        // From here on, renderLoadingProgress writes into this dialog's views.
        loadingPercentText = view.findViewById(R.id.tvLaunchPercent)
        loadingProgressBar = view.findViewById(R.id.progressLaunch)
        loadingKind = kind
        // Each new flow starts uninterrupted, so tapping the progress bar does nothing until an ad
        // is cancelled or fails.
        adInterrupted = false
        // 点卡片与广告区之外挂起当前进度
        attachLoadingOutsideTapHandler(view)
        // 广告中断后点进度条可重看激励广告
        view.findViewById<View?>(progressTouchId(kind))?.setOnClickListener {
            onLoadingProgressTouch()
        }
        // Cancelling the dialog routes to onLoadingDialogCancel, which steps back in the search
        // chains.
        loadingDialog = DialogHelper.showCenterSheet(this, view, 0.55f) { onLoadingDialogCancel() }
        // 弹窗内展示信息流广告，关闭弹窗即释放
        showDialogFeedAd(view, dialogFeedTrigger(kind))
        // The ticker starts last, after the dialog and its views exist.
        startLoadingTicker()
    }

    /** 在弹窗的广告容器里展示信息流广告 */
    private fun showDialogFeedAd(root: View, trigger: AdTrigger) {
        // A layout without this container shows no feed ad.
        val container = root.findViewById<ViewGroup?>(R.id.flTuneFeedAdContainer) ?: return
        // Only one dialog feed container is tracked at a time, so the most recently opened
        // dialog's container replaces any earlier one.
        dialogFeedAdContainer = container as? FrameLayout
        (container as? MaxHeightFrameLayout)?.maxHeightPx =
            (MAX_FEED_AD_HEIGHT_DP * resources.displayMetrics.density).toInt()
        // The log includes the view tag set by the caller, so each open can be traced to its
        // dialog number.
        Log.d(TAG, "弹窗 ${root.tag} 打开，屏幕底部展示信息流广告（${trigger.value}）")
        AdHelper.showFeedAd(this, container, trigger.value)
    }

    /** 释放弹窗里的信息流广告容器 */
    private fun releaseDialogFeedAd() {
        // The field is cleared after release, so a second release call passes null.
        AdHelper.releaseAdContainer(dialogFeedAdContainer)
        dialogFeedAdContainer = null
    }

    /** 加载弹窗被取消：搜索流程退回上一弹窗，调优/初始化提示已暂停 */
    private fun onLoadingDialogCancel() {
        // During the 400 ms hold after reaching 100, a cancel is ignored so the hand-off to the
        // next dialog still happens.
        if (transitionLocked) return
        // The loading dialog is closed first. This releases its feed ad container before the
        // previous dialog registers its own, and loadingKind survives the call so the switch below
        // can still read it.
        stopLoadingTickerAndDismiss()
        when (loadingKind) {
            // Cancelling a resource-search load reopens dialog 2 with the keyword that was
            // searched.
            LoadingKind.RESOURCE_SEARCH -> showResourceSearchDialog(lastSearchKeyword)
            // Cancelling a widen-search load reopens dialog 4.
            LoadingKind.WIDEN_SEARCH -> showSearchResultDialog()
            LoadingKind.GAME_TUNE -> showToast(R.string.tune_paused_toast)
            LoadingKind.INITIALIZE -> showToast(R.string.init_paused_toast)
            else -> {}
        }
        loadingKind = LoadingKind.NONE
    }

    /** 给加载弹窗的根布局挂外部点击回调（点卡片外、广告区外就挂起并 Toast 提示） */
    private fun attachLoadingOutsideTapHandler(root: View) {
        // The card is the root's first child. If the root is not a ViewGroup or has no child, no
        // outside-tap handling is attached.
        val card = (root as? ViewGroup)?.getChildAt(0) ?: return
        // 信息流广告容器也算弹窗内部区域，点它不挂起
        val adContainer = root.findViewById<View?>(R.id.flTuneFeedAdContainer)
        // Only ACTION_DOWN outside both areas is consumed. Every other event returns false and
        // reaches the dialog's own views.
        root.setOnTouchListener { _, ev ->
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                // The card and the root share coordinates because the card is a direct child of
                // the root.
                val inCard = ev.x >= card.left && ev.x <= card.right &&
                        ev.y >= card.top && ev.y <= card.bottom
                val inAdArea = adContainer != null && ev.x >= adContainer.left && ev.x <= adContainer.right &&
                        ev.y >= adContainer.top && ev.y <= adContainer.bottom
                if (!inCard && !inAdArea) {
                    onLoadingOutsideTapped()
                    return@setOnTouchListener true
                }
            }
            false
        }
    }

    /**
     * Unlike a cancel, an outside tap never reopens an earlier dialog. It only stops the flow and
     * shows the pause toast.
     */
    private fun onLoadingOutsideTapped() {
        if (transitionLocked) return
        // The kind is read before the reset below, so the pause toast still matches the flow that
        // was stopped.
        val kind = loadingKind
        stopLoadingTickerAndDismiss()
        loadingKind = LoadingKind.NONE
        pauseToastRes(kind)?.let { showToast(it) }
    }

    /** 从 0 开始推进进度节拍 */
    private fun startLoadingTicker() {
        // The first render shows 0%, and the first tick follows after LOAD_STEP_DELAY.
        progress = 0
        loading = true
        renderLoadingProgress()
        loadHandler.postDelayed(loadStep, LOAD_STEP_DELAY)
    }

    /** 关闭加载弹窗并清空进度节拍与百分比绑定 */
    private fun stopLoadingTickerAndDismiss() {
        // loadingKind is left unchanged here. Each caller resets it, after reading it when needed.
        loading = false
        loadHandler.removeCallbacks(loadStep)
        // Removing the pending transitions means a stop during the 400 ms hold also cancels the
        // switch to the next dialog.
        loadHandler.removeCallbacks(launchDoneRunnable)
        loadHandler.removeCallbacks(tuneOpenOptionsRunnable)
        loadHandler.removeCallbacks(initDoneRunnable)
        transitionLocked = false
        adInterrupted = false
        // This releases the loading dialog's own feed ad container.
        releaseDialogFeedAd()
        loadingDialog?.dismiss()
        loadingDialog = null
        loadingPercentText = null
        loadingProgressBar = null
        // 加载弹窗收完 → 业务流程空闲，若有推迟的首页插屏则补弹
        releaseDeferredHomeAdIfIdle()
    }

    /** 刷新加载弹窗的进度条与百分比 */
    private fun renderLoadingProgress() {
        // Example: progress 37 shows "37%" and sets the bar to 37.
        loadingPercentText?.text = "$progress%"
        loadingProgressBar?.progress = progress
    }

    /** 进度到 100 时按当前加载流程收尾 */
    private fun onLoadingReached100() {
        // Ticking stops here. In the LAUNCH, GAME_TUNE and INITIALIZE cases the dialog stays open
        // at 100% for LAUNCH_DONE_HOLD_MS.
        loading = false
        when (loadingKind) {
            // 弹窗 1：提示完成，稍后关闭并打开搜索弹窗 2
            LoadingKind.LAUNCH -> {
                // LAUNCH sets no transition lock. A cancel during the hold goes through
                // stopLoadingTickerAndDismiss, which removes launchDoneRunnable, so dialog 2 never
                // opens.
                showToast(R.string.launch_deploy_done_toast)
                loadHandler.postDelayed(launchDoneRunnable, LAUNCH_DONE_HOLD_MS)
            }
            // 弹窗 3：关闭加载弹窗，打开搜索结果弹窗 4
            LoadingKind.RESOURCE_SEARCH -> {
                // The loading dialog is closed before dialog 4 opens, so releasing this dialog's
                // feed ad cannot release dialog 4's.
                stopLoadingTickerAndDismiss()
                loadingKind = LoadingKind.NONE
                showSearchResultDialog()
            }
            // 弹窗 5：关闭加载弹窗，打开搜索完成提示弹窗 6
            LoadingKind.WIDEN_SEARCH -> {
                stopLoadingTickerAndDismiss()
                loadingKind = LoadingKind.NONE
                showSearchFixDialog()
            }
            // 弹窗 7：锁定并稍停后切到调优选项弹窗 8
            LoadingKind.GAME_TUNE -> {
                // The lock makes onLoadingDialogCancel and onLoadingOutsideTapped ignore input
                // until tuneOpenOptionsRunnable runs.
                transitionLocked = true
                showToast(R.string.tune_ready_toast)
                loadHandler.postDelayed(tuneOpenOptionsRunnable, LAUNCH_DONE_HOLD_MS)
            }
            // 初始化：锁定并稍停后由 [initDoneRunnable] 关闭加载弹窗并打开完成提示
            LoadingKind.INITIALIZE -> {
                // The initialize flow gets the same 400 ms lock as tune, followed by
                // initDoneRunnable.
                transitionLocked = true
                loadHandler.postDelayed(initDoneRunnable, LAUNCH_DONE_HOLD_MS)
            }
            // Reaching 100 with no flow just closes the dialog.
            LoadingKind.NONE -> stopLoadingTickerAndDismiss()
        }
    }

    /** 点击列表横幅：启动加载流程（弹窗 1） */
    private fun startLaunchFlow() {
        startLoadingFlow(LoadingKind.LAUNCH)
    }

    /**
     * 点击列表游戏项：记录游戏名与脚本，打开游戏调优加载弹窗 7。
     *
     * @param script 列表项带入的调优脚本，传给弹窗 8 [showTuneOptionsSheet] 解析渲染。
     */
    private fun startGameTuneFlow(gameName: String, iconUrl: String? = null, script: String? = null) {
        // Both values are stored before loading starts. showTuneOptionsSheet reads them once the
        // load reaches 100.
        lastTuneGameName = gameName
        lastTuneScript = script
        startLoadingFlow(
            LoadingKind.GAME_TUNE,
            getString(R.string.tune_loading_title_format, gameName),
            getString(R.string.tune_loading_status),
            iconUrl = iconUrl
        )
    }

    /**
     * 弹窗 8 游戏调优项：渲染结构以 server 返回的脚本为准（来自列表项的 `script` 字段）；
     * [GameScriptParser] 解析后渲染分组选项；脚本为空/无法解析时回落 [GameTuneOptionsProvider] 占位数据。
     * 确认后进入初始化加载；关闭则提示已暂停。
     */
    private fun showTuneOptionsSheet() {
        val gameName = lastTuneGameName ?: return
        // A null result means the script was empty or yielded no groups, and the fallback below is
        // used.
        val fromScript = GameScriptParser.parse(lastTuneScript, gameName)
        if (fromScript == null) {
            Log.w(
                TAG, "弹窗 8：$gameName 的后端脚本为空或解析不出分组，回落本地占位数据" +
                        "（脚本原文长度=${lastTuneScript?.length ?: 0}）"
            )
        } else {
            val groupCount = fromScript.groups.size
            val optionCount = fromScript.groups.sumOf { it.options.size }
            Log.i(TAG, "弹窗 8：$gameName 用后端脚本渲染，$groupCount 组 / $optionCount 个选项")
        }
        // The panel's gameName, not lastTuneGameName, is passed to the initialize flow.
        val panel = fromScript ?: GameTuneOptionsProvider.resolve(gameName)
        tuneOptionsSheet = TuneOptionsSheet(this).apply {
            // Only onPaused clears tuneOptionsSheet and re-checks for a deferred ad. onInitialize
            // goes straight to the initialize loading flow.
            show(panel, onInitialize = { startInitializeFlow(panel.gameName) }, onPaused = {
                tuneOptionsSheet = null
                showToast(R.string.tune_paused_toast)
                releaseDeferredHomeAdIfIdle()
            })
        }
    }

    /** 弹窗 8 确认后触发的初始化加载，完成后显示初始化完成提示 */
    private fun startInitializeFlow(gameName: String) {
        // No status text is passed, so the layout's default status line is kept.
        startLoadingFlow(LoadingKind.INITIALIZE,
            getString(R.string.init_loading_title_format, gameName))
    }

    /** 点加载进度条：仅在激励广告已中断时重新播放 */
    private fun onLoadingProgressTouch() {
        // This requires an active flow and an interrupted ad. While interrupted, no loadStep is
        // pending, so progress stays at 50 until a replay pays out.
        if (loadingKind == LoadingKind.NONE) return
        if (!adInterrupted) return
        // The replay calls showFlowRewardAd again, which re-reads loadingKind and resets
        // adInterrupted.
        showFlowRewardAd()
    }

    // ===================== 弹窗 2：搜索资源 =====================

    /**
     * 搜索资源弹窗（弹窗 2）：输入关键词后点搜索按钮或软键盘「搜索」→ [performResourceSearch]；
     * [prefill] 非空时预填上次的关键词。
     */
    private fun showResourceSearchDialog(prefill: String? = null) {
        // A second open request while dialog 2 is showing is ignored, so the shown dialog keeps
        // its current text.
        if (searchDialog?.isShowing == true) return
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_search_resource, null)
        view.tag = SEARCH_POPUP_ID

        val etKeyword = view.findViewById<EditText>(R.id.etSearchKeyword)
        searchInputView = etKeyword
        // 输入超长时提示
        etKeyword.filters = arrayOf<InputFilter>(SearchLengthFilter {
            showToast(R.string.search_max_length_toast)
        })
        if (!prefill.isNullOrEmpty()) {
            etKeyword.setText(prefill)
            // The cursor is placed after the pre-filled text.
            etKeyword.setSelection(prefill.length)
        }

        view.findViewById<View?>(R.id.btnSearchStart)?.setOnClickListener { performResourceSearch() }
        // Only the IME search action is consumed. Other editor actions return false and keep their
        // default behaviour.
        etKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { performResourceSearch(); true } else false
        }

        // 弹窗 2 打开后在弹窗内展示信息流广告
        showDialogFeedAd(view, AdTrigger.SEARCH_RESOURCE_DIALOG_FEED)
        // 取消时释放广告容器
        searchDialog = DialogHelper.showCenterSheet(this, view) {
            // Cancel only releases the ad and clears the field. It does not re-check for a
            // deferred interstitial.
            releaseDialogFeedAd(); searchDialog = null
        }
    }

    private fun dismissSearchDialog() {
        // The close is guarded so calling dismiss twice does nothing extra, and the cleanup below
        // always runs.
        if (searchDialog?.isShowing == true) searchDialog?.dismiss()
        releaseDialogFeedAd()
        searchDialog = null
        searchInputView = null
        // 弹窗 2 关闭 → 业务流程空闲，若有推迟的首页插屏则补弹
        releaseDeferredHomeAdIfIdle()
    }

    /** 点击搜索：关键词非空 → 关弹窗 2 → 资源搜索加载（弹窗 3）。 */
    private fun performResourceSearch() {
        // Surrounding spaces are trimmed ("  abc " becomes "abc"), and a missing input view gives
        // an empty keyword.
        val keyword = searchInputView?.text?.toString()?.trim().orEmpty()
        if (keyword.isEmpty()) { showNeedKeywordHint(); return }
        lastSearchKeyword = keyword
        // Dialog 2 is closed before the loading flow starts, so its feed container is released
        // first. The posted deferred-ad check then sees loading=true.
        dismissSearchDialog()
        startLoadingFlow(
            LoadingKind.RESOURCE_SEARCH,
            title = getString(R.string.searching_title_format, lastSearchKeyword),
            status = getString(R.string.searching_status)
        )
    }

    private fun showNeedKeywordHint() { showToast(R.string.search_need_keyword_toast) }

    // ===================== 弹窗 4：搜索结果 =====================

    /** 搜索结果弹窗（弹窗 4）：点扩大搜索按钮进入全网搜索加载（弹窗 5）。 */
    private fun showSearchResultDialog() {
        // A second request while dialog 4 is showing is ignored.
        if (searchResultDialog?.isShowing == true) return
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_search_result, null)
        view.tag = RESULT_POPUP_ID

        view.findViewById<View?>(R.id.btnResultWiden)?.setOnClickListener { onWidenSearchClicked() }

        // 弹窗 4 展示时在弹窗内展示信息流广告
        showDialogFeedAd(view, AdTrigger.SEARCH_RESULT_DIALOG_FEED)
        searchResultDialog = DialogHelper.showCenterSheet(this, view) {
            // Cancelling dialog 4 does not reopen any earlier dialog.
            releaseDialogFeedAd(); searchResultDialog = null
        }
    }

    private fun dismissSearchResultDialog() {
        if (searchResultDialog?.isShowing == true) searchResultDialog?.dismiss()
        releaseDialogFeedAd()
        searchResultDialog = null
        // 弹窗 4 关闭 → 业务流程空闲，若有推迟的首页插屏则补弹
        releaseDeferredHomeAdIfIdle()
    }

    /** 关弹窗 4 → 全网搜索加载（弹窗 5）。 */
    private fun onWidenSearchClicked() {
        // The result dialog is closed before widening, for the same feed-container order as
        // performResourceSearch.
        dismissSearchResultDialog()
        startLoadingFlow(
            LoadingKind.WIDEN_SEARCH,
            title = getString(R.string.widen_searching_title_format, lastSearchKeyword),
            status = getString(R.string.searching_status)
        )
    }

    // ===================== 弹窗 6：搜索完成提示 =====================

    /** 搜索完成提示弹窗（弹窗 6）：点「知道啦」或取消后退出进程。 */
    private fun showSearchFixDialog() {
        // Only one dialog 6 can show at a time.
        if (searchFixDialog?.isShowing == true) return
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_search_fix, null)
        view.tag = FIX_POPUP_ID
        // 弹窗 6 的「知道啦」：关闭后直接闪退
        view.findViewById<View?>(R.id.btnFixKnow)?.setOnClickListener { dismissSearchFixDialog() }

        // 弹窗 6 显示时在弹窗内展示信息流广告
        showDialogFeedAd(view, AdTrigger.SEARCH_FIX_DIALOG_FEED)
        // Because both the button and a cancel call dismissSearchFixDialog, every way out of
        // dialog 6 reaches the process exit.
        searchFixDialog = DialogHelper.showCenterSheet(this, view, cancelable = true) {
            dismissSearchFixDialog()
        }
    }

    private fun dismissSearchFixDialog() {
        if (searchFixDialog?.isShowing == true) searchFixDialog?.dismiss()
        releaseDialogFeedAd()
        searchFixDialog = null
        releaseDeferredHomeAdIfIdle()
        // With the flag true, this is the end of the search chain.
        if (FORCE_EXIT_AFTER_FIX_DIALOG) {
            forceExitAfterFixDialog()
        }
    }

    /** 弹窗 6 关闭后：强制退出软件。 */
    private fun forceExitAfterFixDialog() {
        forceExitProcess("弹窗 6「已找到您需要的资源」已关闭")
    }

    /** 强制闪退：结束本进程 + 当前 JVM，作为流程终点 */
    private fun forceExitProcess(reason: String) {
        // killProcess sends a kill signal to this process, and exitProcess(1) then ends the JVM if
        // execution continues past it.
        Log.w(TAG, "强制闪退：$reason")
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(1)
    }

    /** 初始化完成提示：复用弹窗 6 的布局并替换文案，点「知道啦」或取消后退出进程。 */
    private fun showInitFixDialog() {
        // This reuses dialog 6's layout, but it is tracked in initFixDialog and handles closing on
        // its own.
        if (initFixDialog?.isShowing == true) return
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_search_fix, null)
        // 复用弹窗 6 的布局，替换为初始化文案
        view.findViewById<TextView>(R.id.tvFixTitle)?.text = getString(R.string.init_fix_title)
        // Each text replacement is skipped if the layout lacks that view.
        view.findViewById<TextView>(R.id.tvFixBody1)?.text = getString(R.string.init_fix_body_1)
        view.findViewById<TextView>(R.id.tvFixBody2)?.text = getString(R.string.init_fix_body_2)
        view.findViewById<TextView>(R.id.tvFixTip)?.text = getString(R.string.init_fix_tip)
        view.findViewById<TextView>(R.id.btnFixKnow)?.apply {
            text = getString(R.string.init_fix_btn_know)
            setOnClickListener { dismissInitFixDialog() }
        }

        // 弹窗内展示信息流广告，弹窗关闭时释放
        showDialogFeedAd(view, AdTrigger.SEARCH_FIX_DIALOG_FEED)
        // As with dialog 6, both the button and a cancel lead to the process exit.
        initFixDialog = DialogHelper.showCenterSheet(this, view, cancelable = true) {
            dismissInitFixDialog()
        }
    }

    private fun dismissInitFixDialog() {
        if (initFixDialog?.isShowing == true) initFixDialog?.dismiss()
        releaseDialogFeedAd()
        initFixDialog = null
        releaseDeferredHomeAdIfIdle()
        // With the flag true, closing this dialog ends the tune chain and the process.
        if (FORCE_EXIT_AFTER_INIT_FIX_DIALOG) forceExitAfterInitFixDialog()
    }

    /** 初始化完成提示关闭后：强制退出软件 */
    private fun forceExitAfterInitFixDialog() {
        forceExitProcess("首页游戏调优链路已走完（弹窗 9「初始化即将完成」已关闭）")
    }

    // ===================== 激励广告挂接 =====================

    /**
     * 加载到 [AD_TRIGGER_PROGRESS] 时播放当前流程的激励广告：
     * 看完由 [deliverAdReward] 续跑进度，取消/失败由 [interruptAd] 标记中断。
     */
    private fun showFlowRewardAd() {
        // The flow is captured at ad start, so the reward callbacks resume the flow that requested
        // the ad. If that flow was stopped during the ad, the posted loadStep exits at its loading
        // check.
        adFlowKind = loadingKind
        adInterrupted = false
        // 广告进入前展示提示条
        adEnterToastRes(adFlowKind)?.let { AdEntryBanner.show(it) }
        AdHelper.showRewardAd(
            this,
            adRewardTrigger(adFlowKind).value,
            onRewardVerify = { deliverAdReward() },
            onClose = { interruptAd(true) },
            onError = { interruptAd(false) },
            playSound = true
        )
    }

    /** 激励广告看完：收起提示条，按所属流程续跑进度 */
    private fun deliverAdReward() {
        // The banner is hidden before resuming, so it never stays over the dialog after the ad.
        AdEntryBanner.dismiss()
        // Every kind except NONE posts loadStep again, so progress goes on from 51 to 100.
        when (adFlowKind) {
            LoadingKind.LAUNCH -> resumeLaunchLoadingAfterAd()
            LoadingKind.RESOURCE_SEARCH -> resumeSearchLoadingAfterAd()
            LoadingKind.WIDEN_SEARCH -> resumeWidenSearchLoadingAfterAd()
            LoadingKind.GAME_TUNE -> resumeTuneLoadingAfterAd()
            LoadingKind.INITIALIZE -> resumeInitLoadingAfterAd()
            else -> {}
        }
    }

    /** 启动流程：广告看完续跑进度。 */
    private fun resumeLaunchLoadingAfterAd() {
        // The resume waits one step delay, so 51 appears 100 ms after the reward.
        loadHandler.postDelayed(loadStep, LOAD_STEP_DELAY)
    }

    /** 资源搜索流程：广告看完续跑进度；100 后打开搜索结果弹窗 4。 */
    private fun resumeSearchLoadingAfterAd() {
        loadHandler.postDelayed(loadStep, LOAD_STEP_DELAY)
    }

    /** 全网搜索流程：广告看完续跑进度；100 后打开弹窗 6。 */
    private fun resumeWidenSearchLoadingAfterAd() {
        loadHandler.postDelayed(loadStep, LOAD_STEP_DELAY)
    }

    /** 游戏调优流程：提示广告完成并续跑进度；100 后拉起调优选项弹窗 8。 */
    private fun resumeTuneLoadingAfterAd() {
        // Tune and initialize show a completion toast before resuming. The other flows resume
        // silently.
        showToast(R.string.tune_ad_done_toast)
        loadHandler.postDelayed(loadStep, LOAD_STEP_DELAY)
    }

    /** 初始化流程：提示广告完成并续跑进度；100 后拉起初始化完成提示。 */
    private fun resumeInitLoadingAfterAd() {
        showToast(R.string.init_ad_done_toast)
        loadHandler.postDelayed(loadStep, LOAD_STEP_DELAY)
    }

    /**
     * 激励广告被取消（[canceled]=true）或失败：收起提示条，标记中断（进度停留，点进度条可重看），并提示。
     */
    private fun interruptAd(canceled: Boolean) {
        // adInterrupted stays true until onLoadingProgressTouch replays the ad, or the flow stops
        // or restarts.
        AdEntryBanner.dismiss()
        adInterrupted = true
        // canceled is true for onClose and false for onError. Only INITIALIZE uses a different
        // text for the two cases.
        showToast(if (canceled) adCancelToastRes(adFlowKind) else adIncompleteToastRes(adFlowKind))
    }

    /** 各流程加载被挂起时的提示 */
    private fun pauseToastRes(kind: LoadingKind): Int? = when (kind) {
        // Both search kinds share one text, and NONE gives null so no toast is shown.
        LoadingKind.LAUNCH -> R.string.launch_paused_toast
        LoadingKind.RESOURCE_SEARCH, LoadingKind.WIDEN_SEARCH -> R.string.search_paused_toast
        LoadingKind.GAME_TUNE -> R.string.tune_paused_toast
        LoadingKind.INITIALIZE -> R.string.init_paused_toast
        else -> null
    }

    /** 各流程 50% 时激励广告进入前的提示 */
    private fun adEnterToastRes(kind: LoadingKind): Int? = when (kind) {
        // Both search kinds share one text, and NONE gives null so showFlowRewardAd shows no
        // banner.
        LoadingKind.LAUNCH -> R.string.launch_ad_loading_toast
        LoadingKind.RESOURCE_SEARCH, LoadingKind.WIDEN_SEARCH -> R.string.search_ad_loading_toast
        LoadingKind.GAME_TUNE -> R.string.tune_ad_loading_toast
        LoadingKind.INITIALIZE -> R.string.init_ad_loading_toast
        else -> null
    }

    /** 各流程 50% 进度时激励广告的运营位 */
    private fun adRewardTrigger(kind: LoadingKind): AdTrigger = when (kind) {
        // Each flow has its own placement. NONE falls back to the launch placement.
        LoadingKind.LAUNCH -> AdTrigger.LAUNCH_LOAD_REWARD
        LoadingKind.RESOURCE_SEARCH -> AdTrigger.RESOURCE_SEARCH_REWARD
        LoadingKind.WIDEN_SEARCH -> AdTrigger.WIDEN_SEARCH_REWARD
        LoadingKind.GAME_TUNE -> AdTrigger.TUNE_ENV_DIALOG_REWARD
        LoadingKind.INITIALIZE -> AdTrigger.TUNE_OPTIONS_INIT_REWARD
        else -> AdTrigger.LAUNCH_LOAD_REWARD
    }

    /** 各流程加载进度弹窗内信息流广告的运营位 */
    private fun dialogFeedTrigger(kind: LoadingKind): AdTrigger = when (kind) {
        // This matches the loading layouts: each kind's dialog shows a feed ad under its own
        // placement.
        LoadingKind.LAUNCH -> AdTrigger.LAUNCH_LOAD_DIALOG_FEED
        LoadingKind.RESOURCE_SEARCH -> AdTrigger.RESOURCE_SEARCH_DIALOG_FEED
        LoadingKind.WIDEN_SEARCH -> AdTrigger.WIDEN_SEARCH_DIALOG_FEED
        LoadingKind.GAME_TUNE -> AdTrigger.TUNE_ENV_DIALOG_FEED
        LoadingKind.INITIALIZE -> AdTrigger.INIT_DIALOG_FEED
        else -> AdTrigger.LAUNCH_LOAD_DIALOG_FEED
    }

    /** 各流程广告未看完/因故中断时的提示 */
    private fun adIncompleteToastRes(kind: LoadingKind): Int = when (kind) {
        // NONE falls back to the tune text.
        LoadingKind.LAUNCH -> R.string.launch_ad_incomplete_toast
        LoadingKind.RESOURCE_SEARCH, LoadingKind.WIDEN_SEARCH -> R.string.search_ad_incomplete_toast
        LoadingKind.GAME_TUNE -> R.string.tune_ad_incomplete_toast
        LoadingKind.INITIALIZE -> R.string.init_ad_incomplete_toast
        else -> R.string.tune_ad_incomplete_toast
    }

    /** 各流程用户主动取消广告时的提示（仅初始化流程与未看完区分） */
    private fun adCancelToastRes(kind: LoadingKind): Int = when (kind) {
        // Only INITIALIZE has a separate cancel text. Every other kind reuses the incomplete-ad
        // text.
        LoadingKind.INITIALIZE -> R.string.init_ad_cancel_toast
        else -> adIncompleteToastRes(kind)
    }

    // ===================== 功能激活引导 =====================

    /** 本次进程首次进入时延迟展示功能激活引导弹窗 */
    private fun scheduleActivateGuideIfNeeded() {
        // The flag lives in the companion object, so it holds for the whole process. A recreated
        // activity does not queue the guide again.
        if (activateGuideShownThisLaunch) {
            Log.d(TAG, "本次进程已弹过功能激活引导，跳过")
            return
        }
        // The flag is set when the guide is queued, not when it is shown, so a guide that never
        // shows is still counted.
        activateGuideShownThisLaunch = true
        Log.d(TAG, "排队展示功能激活引导弹窗，延迟 500ms")
        // This is posted on the root view, not loadHandler, so onDestroy does not cancel it.
        // showActivateGuide checks isFinishing and isDestroyed instead.
        binding.root.postDelayed({ showActivateGuide() }, GUIDE_SHOW_DELAY_MS)
    }

    /**
     * 点「立即激活」：播放激活激励广告；看完后等待奖励结算，取消/失败则提示未激活。
     */
    private fun startActivateGuideAd() {
        // The flag blocks repeat taps until the reward settles, the ad closes, or the ad fails.
        if (activateAdPlaying) return
        activateAdPlaying = true
        AdEntryBanner.show(R.string.activate_loading_toast)

        AdHelper.showRewardAd(
            this,
            trigger = AdTrigger.ACTIVATE_ASSIST_DIALOG_REWARD.value,
            onRewardVerify = {
                // 看完后等待奖励结算（最长 300s）再关闭引导
                RewardSettleGate.awaitSettle(this, 300_000L) {
                    activateAdPlaying = false
                    AdEntryBanner.dismiss()
                    dismissActivateGuide()
                }
            },
            onClose = {
                activateAdPlaying = false
                AdEntryBanner.dismiss()
                showToast(R.string.ad_cancel_unactivated_toast)
            },
            onError = {
                activateAdPlaying = false
                AdEntryBanner.dismiss()
                showToast(R.string.ad_cancel_unactivated_toast)
            },
            playSound = true
        )
    }

    /**
     * 功能激活引导弹窗：卡片按 591:666 等比自适应，下方容器展示信息流广告；
     * 遮罩拦截所有触摸，返回键不关闭，只能通过看激励广告激活。
     */
    private fun showActivateGuide() {
        // This handles a guide that is already showing or an activity torn down during the 500 ms
        // delay.
        if (activateDialog?.isShowing == true || isFinishing || isDestroyed) {
            Log.d(TAG, "功能激活引导弹窗已在展示/页面已销毁，跳过")
            return
        }
        Log.d(TAG, "展示功能激活引导弹窗")

        // The root consumes every touch, so taps outside the card do nothing except show the toast
        // on press.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_activate_guide, null)
        // 遮罩拦截触摸，按下时提示需看广告激活
        view.setOnTouchListener { _, ev ->
            if (ev.action == MotionEvent.ACTION_DOWN) showToast(R.string.activate_need_ad_toast)
            true
        }
        // 卡片按 591:666 等比缩放，激活按钮同比例定位
        val card = view.findViewById<FrameLayout>(R.id.flActivateCard)
        val btnActivate = view.findViewById<View>(R.id.btnActivateNow)
        // Sizing runs before the dialog is shown, so the first layout already uses the scaled
        // values.
        layoutActivateGuideCard(card, btnActivate)

        btnActivate.setOnClickListener { startActivateGuideAd() }

        // setCancelable(false) and the back-key handler together leave the button's reward path,
        // through dismissActivateGuide, as the only close in this file.
        val dialog = Dialog(this).apply {
            setContentView(view)
            setCancelable(false)
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    showToast(R.string.activate_need_ad_toast)
                    return@setOnKeyListener true
                }
                // Keys other than back go on to the default handling.
                false
            }
            show()
        }
        // The window settings are applied after show.
        DialogHelper.applyCenterSheetWindow(dialog.window!!, 0.55f)
        activateDialog = dialog

        // A layout without this container simply shows no feed ad, and the release later receives
        // null.
        val feed: ViewGroup? = view.findViewById(R.id.flFeedAdContainer)
        activateAdContainer = feed
        if (feed != null) {
            Log.d(TAG, "激活引导弹窗打开，展示信息流广告")
            AdHelper.showFeedAd(this, feed, AdTrigger.ACTIVATE_ASSIST_DIALOG_FEED.value)
        }
    }

    /** 激活引导卡片按 591:666 等比自适应 + 激活按钮同比例缩放定位。 */
    private fun layoutActivateGuideCard(card: FrameLayout, activateBtn: View) {
        // Example, density 3 on a 1080×2340 screen: maxW = min(1080−72, 990) = 990, maxH =
        // 2340−480 = 1860, and heightFromWidth = 990·666/591 ≈ 1115.
        val d = resources.displayMetrics.density
        val maxW = minOf(resources.displayMetrics.widthPixels - (24 * d).toInt(), (330 * d).toInt())
        val maxH = resources.displayMetrics.heightPixels - (160 * d).toInt()
        val heightFromWidth = (maxW * 666f / 591f).toInt()
        // When the height is limited instead, the width is recomputed from the clamped height so
        // the ratio stays 591:666. In the example, cardH = 1115 and cardW = 1115·591/666 ≈ 989.
        val cardH = if (heightFromWidth <= maxH) heightFromWidth else maxH
        val cardW = (cardH * 591f / 666f).toInt()
        // The button is placed in 591×666 design units scaled by sx and sy. In the example, sx ≈
        // 1.673 and sy ≈ 1.674, so the button is 585×180 px at left 200 and top 870.
        val sx = cardW / 591f
        val sy = cardH / 666f
        card.layoutParams = FrameLayout.LayoutParams(cardW, cardH, Gravity.CENTER)
        (activateBtn.layoutParams as FrameLayout.LayoutParams).apply {
            width = (350 * sx).toInt()
            height = (108 * sy).toInt()
            leftMargin = (120 * sx).toInt()
            topMargin = (520 * sy).toInt()
            activateBtn.layoutParams = this
        }
    }

    /** 关闭功能激活引导弹窗并释放其广告容器。 */
    internal fun dismissActivateGuide() {
        // The ad container is released before the dialog holding it is dismissed. The follow-up
        // deferred-ad check runs only after this dialog no longer counts as showing.
        AdHelper.releaseAdContainer(activateAdContainer)
        activateAdContainer = null
        activateDialog?.dismiss()
        activateDialog = null
        // 功能激活引导弹窗收完 → 业务流程空闲，若有推迟的首页插屏则补弹
        releaseDeferredHomeAdIfIdle()
    }

    /** 加载流程类型 */
    private enum class LoadingKind { NONE, LAUNCH, RESOURCE_SEARCH, WIDEN_SEARCH, GAME_TUNE, INITIALIZE }

    /**
     * Companion values are shared by all MainActivity instances in the process, including the
     * mutable guide flag.
     */
    companion object {
        private const val TAG = "MainActivity"
        /** 加载到 100% 后切换下一弹窗前的停留时长 */
        private const val LAUNCH_DONE_HOLD_MS = 400L
        /** 本次进程是否已排队过功能激活引导弹窗 */
        private var activateGuideShownThisLaunch = false
        private const val KEY_ASSIST_ACTIVATED = "assist_activated"
        private const val PREF_ACTIVATE_GUIDE = "pref_activate_guide"

        /** 启动流程完成后打开搜索弹窗 2 的延迟 */
        private const val SEARCH_POPUP_OPEN_DELAY = 5_000L

        /** Intent 参数：为 true 时跳过首次首页插屏 */
        const val EXTRA_SKIP_HOME_INTERSTITIAL = "skipHomeInterstitial"

        /** 触发激励广告的进度 */
        private const val AD_TRIGGER_PROGRESS = 50
        /** 进度条每 100ms 涨 1% */
        private const val LOAD_STEP_DELAY = 100L
        /** 退到后台的确认延迟 */
        private const val BACKGROUND_CONFIRM_DELAY_MS = 1_000L
        /** 首页插屏延迟 */
        private const val HOME_INTERSTITIAL_DELAY_MS = 1_000L
        /** 功能激活引导弹窗延迟 */
        private const val GUIDE_SHOW_DELAY_MS = 500L
        private const val TOOLBAR_HEIGHT_DP = 56
        /** 信息流广告最大高度 */
        private const val MAX_FEED_AD_HEIGHT_DP = 160

        /**
         * These IDs become view tags for logging, matching the dialog numbers in the class
         * comment.
         */
        private const val FIX_POPUP_ID = 6
        private const val TUNE_POPUP_ID = 7
        private const val SEARCH_POPUP_ID = 2
        private const val RESULT_POPUP_ID = 4
        /** 弹窗 6 关闭后是否强制闪退 */
        private const val FORCE_EXIT_AFTER_FIX_DIALOG = true
        private const val INIT_POPUP_ID = 9
        /** 初始化完成提示关闭后是否强制闪退 */
        private const val FORCE_EXIT_AFTER_INIT_FIX_DIALOG = true
    }
}
