/*
 * Hosts the pre-ad overlay, a SplashFragment, and drives it. It builds SplashAdData from the
 * current AdData, answers the fragment's listener callbacks (rewarded ad, throttled toast, image
 * loading, completion), and calls addNum back on the fragment once a valid reward has settled.
 * When launched without a successful config init, it also starts the ad SDK and reloads
 * configuration through SplashViewModel. It then runs the token and login chain, rebuilding the
 * fragment with the fresh data unless a reward ad has already started. Fragments must be installed
 * through switchFragment so that splashFragment always points at the live instance. Completion
 * bumps a SharedPreferences look counter, opens MainActivity and finishes.
 */
package com.pelroza.view.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelroza.view.R
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad1.AdTrigger
import com.pelroza.view.App
import com.pelroza.view.ad1.Config
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.ad1.support.AdSystemInfo
import com.pelroza.view.config.AppDataManager
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.ad1.support.RewardSettleGate
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.ad1.support.SplashRunnableCompat
import com.pelroza.view.common.utils.getMainHandler
import com.pelroza.view.ad1.support.toAdSwitchConfig
import com.pelroza.view.common.AdEntryBanner
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.data.model.BehaviorTrigger
import com.pelroza.view.databinding.ActivitySplashAdsBinding
import com.pelroza.view.model.AdData
import com.pelroza.view.ui.dialog.LoadingDialog
import com.pelroza.view.viewmodel.SplashViewModel
import com.cssky.adadapter.model.AdEcpmInfo
import com.cssky.splash.data.SplashAdData
import com.cssky.splash.fragment.SplashFragment

/**
 * 启动前置广告页（第二页路由）。
 *
 * 以 Fragment 承载前置广告 UI（见 [SplashFragment]），本 Activity 只担任宿主：
 * - 读启动页传入的 initAllConfigSuccess 与广告组 id；
 * - 实现 [SplashFragment.SplashEventListener]：展示激励广告、跳转主页、toast、图片加载；
 * - 流程完成时记录观看次数，观看广告回调回来后推动 Fragment 的 addNum 进度推进。
 *
 * Fragment 内 addNum / updata 方法由本 Activity 触发。
 * Fragment 回调：setSplashEventListener, showReward, showToast, complete。
 */
class SplashAdsActivity : AppCompatActivity() {
    /**
     * Log tag for every LogUtil call here except the login-chain messages, which log under
     * "Login".
     */
    val TAG = "SplashAdsActivity"
    private lateinit var binding: ActivitySplashAdsBinding

    /**
     * Read once at construction, then replaced by the reloaded advertisement in the allConfig
     * observer. buildSplashFragment reads it on every call, so a rebuilt fragment picks up the new
     * values.
     */
    private var adData: AdData? = AppDataManager.getAdData()

    /** 本次前置广告标识，整条请求链路使用同一组号 */
    private val adGroupId: String = AdIdGenerator.generateIdForAdGroupId()
    /**
     * Assigned in initData before any buildSplashFragment call; buildSplashFragment would throw
     * UninitializedPropertyAccessException if it ran first.
     */
    private lateinit var splashListener: SplashFragment.SplashEventListener

    /**
     * Set true by the first showRewardedVideoAd and never reset in this class, so once a reward ad
     * starts, every later config reload keeps the current fragment.
     */
    private var rewardShown = false  // 用户是否已开始观看广告（登录兜底回调中防抖用）

    // 前置广告流程是否已完成
    private var flowCompleted = false

    /**
     * Created on first access, which is inside observeStartupChain, and scoped to this activity by
     * ViewModelProvider(this).
     */
    private val splashViewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    // 是否已成功初始化系统配置（启动页传入；为 false 时由本页重拉配置并完成登录兜底）
    private var initAllConfigSuccess = false

    // 重复提示节流：同一条提示在窗口期内只展示一次
    private var lastToastText: String? = null
    /**
     * elapsedRealtime milliseconds of the last toast actually shown. The initial null text means
     * the first message always passes the throttle.
     */
    private var lastToastAt = 0L

    /**
     * Set only by switchFragment and null until the first switch, so the addNum, updata and
     * removeCallback calls made through it do nothing before then.
     */
    var splashFragment: SplashFragment? = null

    companion object {
        /** 启动页通过 Intent 告诉本页：系统配置是否已初始化成功 */
        const val EXTRA_INIT_ALL_CONFIG_SUCCESS = "initAllConfigSuccess"

        /** 重复提示节流窗口（这段时间内同一条提示只展示一次） */
        private const val REPEAT_TOAST_GUARD_MS = 30_000L
    }

    /**
     * Created in initData, shown before each reward ad, handed to RewardAdStateDelegate, and
     * dismissed and released in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be the content view before initData runs, because switchFragment
        // replaces into R.id.frame_layout inside it.
        binding = ActivitySplashAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)


        initData()

    }


    /**
     * 页面入口逻辑：
     * 1. 读取 initAllConfigSuccess，创建 Fragment 事件监听，
     * 2. 注册启动链观察，
     * 3. 配置未初始化：初始化广告 SDK、展示 Fragment 并重拉系统配置，
     * 4. 否则直接预加载并展示 Fragment。
     */
    private fun initData() {
        // A missing extra reads as false, so a launch without it takes the reload-and-login path.
        initAllConfigSuccess = intent.getBooleanExtra(EXTRA_INIT_ALL_CONFIG_SUCCESS, false)
        LogUtil.i(TAG, "【第二页路由】第二页 SplashAdsActivity 已加载（initAllConfigSuccess=$initAllConfigSuccess）")
        loadingDialog = LoadingDialog(this)
        LogUtil.i(TAG, "【图片排查】前置广告页取到的服务端数据: " + (adData?.let { "statusType=${it.statusType}, numberOfAds=${it.numberOfAds}, imageJson(${it.imageJson?.size ?: 0}张)=${it.imageJson}, progressImageJson(${it.progressImageJson?.size ?: 0}张)=${it.progressImageJson}" } ?: "null（服务端未下发，页面用本地兜底数据 + 本地设计图 ic_bg）"))
        LogUtil.i(TAG, "【图片排查】initAllConfigSuccess=$initAllConfigSuccess")
        // Fragment 的 UI 事件回调：展示广告 / 加载图片 / 提示 toast / 广告组完成
        splashListener = object : SplashFragment.SplashEventListener {
            // Forwards the fragment's watched count unchanged; showRewardedVideoAd adds one for
            // the current ad.
            override fun showReward(hasLookAdNum: Int) {
                showRewardedVideoAd(hasLookAdNum)
            }
            override fun showToast(msg: String) {
                // 同一文案 30s 内只弹一次
                val now = android.os.SystemClock.elapsedRealtime()
                // Example: "A" shown at 1000 ms, "A" again at 20000 gives 19000 < 30000 and is
                // dropped, and "A" at 32000 is shown. Dropped repeats don't move lastToastAt, and
                // any different message replaces lastToastText, so A, B, A all show.
                if (msg == lastToastText && now - lastToastAt < REPEAT_TOAST_GUARD_MS) {
                    LogUtil.d(TAG, "重复提示已节流：$msg")
                    return
                }
                lastToastText = msg
                lastToastAt = now
                ToastUtil.showMessage(msg)
            }
            // Marks first viewing, bumps KEY_USER_LOOK_COUNT (0 becomes 1 on the first finish),
            // opens MainActivity with skipHomeInterstitial true, and finishes so Back can't return
            // to this page.
            override fun complete() {
                flowCompleted = true
                SpUtil.putBoolean(this@SplashAdsActivity, "FIRST_LOOK_ADS", true)
                val lookCount = SpUtil.getInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", 0)
                SpUtil.putInt(this@SplashAdsActivity, "KEY_USER_LOOK_COUNT", lookCount + 1)
                val intent = Intent(this@SplashAdsActivity, MainActivity::class.java)
                intent.putExtra("skipHomeInterstitial", true)
                startActivity(intent)
                finish()
            }
            // Server splash images go through the splash-specific Glide loader, while loadImg2
            // uses the generic one.
            override fun loadImg(img: ImageView, url: String?) {
                LogUtil.i(TAG, "【图片排查】收到服务端前置广告图地址，交给 Glide 加载: url=$url")
                GlideUtil.loadSplashImage(this@SplashAdsActivity, url, img)
            }
            override fun loadImg2(img: ImageView, url: String?) {
                GlideUtil.loadImage(this@SplashAdsActivity, url, img)
            }
            // Always sets the local ic_bg; the server image count only changes the log text.
            override fun setImg(img: ImageView) {
                val serverImgCount = adData?.imageJson?.size ?: 0
                val serverImgHit = if (serverImgCount > 0) "随后会被服务端图片覆盖" else "服务端没下发图，这就是页面最终显示的图"
                LogUtil.i(TAG, "【图片排查】铺本地设计图 ic_bg（服务端前置广告图 $serverImgCount 张，$serverImgHit）")
                img.setImageResource(R.drawable.ic_bg)
            }
        }
        // Observers are registered before loadAllConfiguration is requested on the reload path
        // below.
        observeStartupChain()
        if (!initAllConfigSuccess) {
            // 未成功初始化：本页负责前置广告（预加载 / Fragment 链路 / 登录兜底全在此页）
            App.initADSDK {
                LogUtil.d(TAG, "adSdk init success...")
                getMainHandler().post { preLoad() }
            }
            // Shown at once with whatever adData is cached, which may be null; the allConfig
            // observer rebuilds it with reloaded data.
            switchFragment(buildSplashFragment())   // 立即展示蒙层
            splashViewModel.loadAllConfiguration()  // 拉取最新服务端配置，回调继续后续链路
        } else {
            // 配置已初始化：直接预加载并展示前置广告页
            preLoad()
            switchFragment(buildSplashFragment())
        }
    }

    /**
     * 本页启动链路接管。前置广告整体完成不在本页，由 [SplashFragment] 发 complete
     * 回本页跳 MainActivity，本页这里只负责启动链路本身。
     *
     * - allConfig 重拉成功 → 更新最新广告数据，初始化广告 SDK，续接登录链；
     * - 本地 token 仍有效 → 直接走登录后动作；
     * - token 已失效 → 启动登录；登录成功后同样走登录后动作。
     */
    private fun observeStartupChain() {
        // 1. allConfig 回调：重拉成功 → 更新广告配置与数据，初始化广告 SDK，重建当前 Fragment，继续登录
        splashViewModel.allConfigResult.observe(this) {
            LogUtil.i(TAG, "【登录兜底】前置广告页重拉系统配置成功，接管启动链")
            // Setting this true does not unregister the login observers already added in this
            // call, so continueStartupChain's results still reach them.
            initAllConfigSuccess = true
            // Config.setAdConfig runs only when ad is present, but AdSystemInfo is always
            // replaced, even with a null ad.
            it.sys?.ad?.let { ad -> Config.setAdConfig(ad) }
            AppDataManager.setSystemInfoData(AdSystemInfo(it.sys?.ad))
            // Either config stays null when sys or its field is absent, and both are stored as
            // given.
            val normalCfg = it.sys?.userAdConfigNormal?.toAdSwitchConfig()
            val memberCfg = it.sys?.userAdConfigMember?.toAdSwitchConfig()
            AppDataManager.setUserAdConfigs(normalCfg, memberCfg)
            // Second SDK init request on the reload path; this callback only logs, and preLoad
            // stays tied to the first init in initData.
            App.initADSDK {
                LogUtil.d(TAG, "adSdk init success...")
            }
            adData = it.advertisement
            AppDataManager.setAdData(it.advertisement)  // reload 拿到真实数据后同步到全局
            // The id is a string parsed to Int; a missing or non-numeric value such as "12a" gives
            // 0.
            App.adId = it.sys?.ad?.id?.toIntOrNull() ?: 0
            SpUtil.putInt(this@SplashAdsActivity, "LOOK_ADS", 1)
            if (!rewardShown) {
                switchFragment(buildSplashFragment())   // 用新数据（adData / 进度配置 / 最小按钮倒计时）重建前置广告；观看中避免打断
            } else {
                LogUtil.d(TAG, "【登录兜底】用户已开始观看，保留当前 Fragment 不重建")
            }
            // Runs after the new ad data is stored, so the login chain that follows sees the
            // updated global state.
            continueStartupChain()
        }
        // 2. token 有效 → 登录后动作；无效则触发登录，成功回 runAfterLogin（仅配置未初始化时注册）
        if (!initAllConfigSuccess) {
            // An invalid token triggers startLogin(true), whose success arrives at loginResult; a
            // valid token goes straight to runAfterLogin.
            splashViewModel.loginValidResult.observe(this) {
                if(!it.valid) {
                    LogUtil.d("Login", "【登录兜底】本地 token 校验未通过，前置广告页触发重新登录")
                    splashViewModel.startLogin(true)
                } else {
                    LogUtil.d("Login", "【登录兜底】本地 token 校验通过，直接接上后续流程")
                    runAfterLogin()
                }
            }
            // Each emission runs runAfterLogin, as does each valid token check, so the post-login
            // calls repeat once per success.
            splashViewModel.loginResult.observe(this) {
                LogUtil.d("Login", "【登录兜底】前置广告页登录成功")
                runAfterLogin()
            }
        }
    }

    /**
     * 登录后动作：openApp / findUserInfo / getBalance / behaviorAdd 为入口埋点。
     * 在 token 校验通过或登录成功后触发。
     */
    private fun runAfterLogin() {
        splashViewModel.openApp()
        splashViewModel.findUserInfo()
        splashViewModel.getBalance()

        // Positional arguments for the app-start behavior event; the empty strings fill unused
        // slots.
        splashViewModel.behaviorAdd(BehaviorTrigger.GAME_APP_START.value, "other", "userInto", "广告页", "启动APP", "", "", "启动页", "")

    }

    /**
     * 续接未完成的启动链（allConfig 重拉成功后）：
     * - 本地无 token → 启动登录；
     * - 有 token → 校验有效性，结果由 loginValidResult 回调处理。
     */
    private fun continueStartupChain() {
        // A null or empty stored token leads to startLogin() without arguments, while any other
        // value is checked by loginValid, whose result arrives at loginValidResult.
        val token: String? = SpUtil.getString(this, "TOKEN")
        if (token.isNullOrEmpty()) {
            splashViewModel.startLogin()
        } else {
            splashViewModel.loginValid()
        }
    }

    // 构建前置广告蒙层 Fragment，并把 Activity 侧监听注册进去
    private fun buildSplashFragment(): SplashFragment {
        // title 为「啦啦啦」或空白视为未配置
        val title = adData?.titleOfAds?.takeIf { it != "啦啦啦" && it.isNotBlank() }
        // The arguments are positional. isMinor becomes true only for the exact string "0" and is
        // false when adData is null, and a missing buttonCooldown falls back to 500 ms.
        val splashAdData = SplashAdData(
            getRequiredAdCount(),
            adData?.imageJson,
            adData?.progressImageJson,
            adData?.imageAdCountJson,
            title,
            adData?.isMinor == "0",
            // 前置广告最小按钮倒计时：未下发时使用默认值
            adData?.buttonCooldown?.toLong() ?: DEFAULT_BUTTON_COOLDOWN,
            // 悬浮流量下载按钮配置
            adData?.floatingTrafficDownloadUrl,
            adData?.floatingTrafficIcon,
            adData?.adultPromptText,
        )
        // When usable, SplashRunnableCompat is installed on the new fragment; newInstance receives
        // the negated flag.
        val usable = SplashRunnableCompat.isUsable()
        return SplashFragment.newInstance(splashAdData, !usable)
            .also {
                if (usable) {
                    SplashRunnableCompat.install(it)
                }
                it.setSplashEventListener(splashListener)
            }
    }

    /**
     * 拆掉 Fragment 里的回调：依赖模块的 runnable 未初始化时 removeCallback() 会抛异常，
     * 用 runCatching 兜底并记录日志。
     */
    fun removeSplashCallback() {
        // runCatching catches any Throwable from removeCallback, and a null fragment makes this a
        // no-op.
        runCatching { splashFragment?.removeCallback() }.onFailure {
            LogUtil.d(TAG, "跳过 Fragment.removeCallback()：依赖模块 runnable 未初始化（${it.message}）")
        }
    }

    /**
     * 展示前置广告激励视频主流程：
     * 1. 展示 loading 与广告加载提示；
     * 2. 通过 AdShowManager.showRewardAd 展示激励广告，观看状态走 [RewardAdStateDelegate]；
     * 3. 广告关闭后等待奖励结算，完整观看才推进 Fragment 的进度。
     *
     * @param hasLookAdNum Fragment 回调的已观看广告数，+1 为本次总数
     */
    private fun showRewardedVideoAd(hasLookAdNum: Int) {
        rewardShown = true
        // 先展示 loading，直到广告真正出现
        if (!isFinishing && !isDestroyed && loadingDialog?.isShowing != true) {
            loadingDialog?.show()
        }
        AdEntryBanner.show(R.string.pre_ad_ad_loading_toast)
        AdShowManager.showRewardAd(
            this,
            object : RewardAdStateDelegate(
                App.adsViewModel, AdTrigger.PRE_AD_PAGE.value,
                adGroupId,
                true,
                hasLookAdNum + 1,
                loadingDialog,
            ) {
                // Each call creates a new delegate, so this starts false for every ad and turns
                // true only on a valid reward.
                var isComplete = false

                override fun onAdLoadError(errorCode: Int, errorMsg: String) {
                    super.onAdLoadError(errorCode, errorMsg)
                    AdEntryBanner.dismiss()
                }

                // The fragment's callbacks are removed and progress is decided only after
                // RewardSettleGate settles, so a reward reported after close still counts; an ad
                // closed without a valid reward leaves progress unchanged.
                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    AdEntryBanner.dismiss()

                    // 拆掉前置广告 Fragment 的回调
                    removeSplashCallback()

                    // 等待奖励结算判定后再决定是否推进进度
                    RewardSettleGate.awaitSettle(this@SplashAdsActivity) {
                        if (isComplete) {
                            splashFragment?.addNum()
                        } else {
                            LogUtil.d(TAG, "广告未完整观看，进度保持")
                        }
                    }
                }

                override fun onReward(
                    adEcpmInfo: AdEcpmInfo?,
                    transId: String?,
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                    if (isRewardValid) {
                        isComplete = true
                    }
                }
            },
            // 是否会员
            App.memberStatus != 0
        )
    }

    /**
     * 整体替换 fragment（不叠加），无 back stack。
     * 用 commitNow 同步提交，保证 splashFragment 字段在返回时已指向新实例。
     */
    private fun switchFragment(targetFragment: Fragment?) {
        // Null is ignored. A non-SplashFragment target still replaces the container but leaves
        // splashFragment null through the as? cast.
        if (targetFragment == null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, targetFragment)
            .commitNow()
        splashFragment = targetFragment as? SplashFragment
    }

    /**
     * 通过 AdShowManager.preRewardAd 预加载激励广告。
     */
    private fun preLoad() {
        // Warms a rewarded ad so that showRewardAd, called later from showRewardedVideoAd, can
        // start faster.
        AdShowManager.preRewardAd(this)
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the return from a reward ad, asks the current fragment to
        // refresh; nothing happens before the first switch.
        LogUtil.d(TAG, "onResume")
        // 回前台通知 Fragment 刷新
        splashFragment?.updata()
    }

    /**
     * Activity 销毁：
     * - 移除 Fragment 回调（见 [removeSplashCallback]）；
     * - 关闭 loading 并释放引用。
     */
    override fun onDestroy() {
        super.onDestroy()
        // Callbacks are removed before the dialog is dismissed and released, so a later addNum or
        // updata can't reach a fragment of a destroyed activity through them.
        removeSplashCallback()
        if (loadingDialog?.isShowing == true) loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * 前置广告页要求观看的广告次数，当前固定为 [DEFAULT_LOOK_AD_NUM]。
     */
    private fun getRequiredAdCount(): Int {
        // adData.numberOfAds is logged in initData but plays no part in this count.
        return DEFAULT_LOOK_AD_NUM
    }

    /** 前置广告默认最小按钮倒计时（毫秒）：未下发配置时使用 */
    private val DEFAULT_BUTTON_COOLDOWN = 500L

    /** 默认要求观看广告次数，当前固定为 3 */
    private val DEFAULT_LOOK_AD_NUM = 3
}
