/*
 * Hosts the main screen: a bottom navigation bar whose two items swap fragments inside one
 * container by hiding and showing them. It also runs the start-up work, all of it from initData.
 * That work sets up the double-press back exit and pads the container for the status bar. It
 * enables and starts the interstitial timer and schedules ad preloads. It requests a version
 * check, whose result arrives through the versionUpdateResult observer and opens an update dialog.
 * It also shows a one-time unlock dialog. Tab changes are counted, and every fourth change tries
 * an interstitial. Every ad call here uses the app-wide AdsViewModel, and reward ads use the ad
 * group id made once per activity instance.
 */
package com.pelroza.view.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.pelroza.view.App
import com.pelroza.view.R
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.IntersTimer
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.SpUtil
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.common.utils.VersionUtil
import com.pelroza.view.common.utils.getMainHandler
import com.pelroza.view.config.AppDataManager
import com.pelroza.view.databinding.ActivityMainBinding
import com.pelroza.view.manage.FeedbackManage
import com.pelroza.view.ui.dialog.UpdataDialog
import com.pelroza.view.ui.dialog.home.FirstUnlockDialog
import com.pelroza.view.ui.fragment.home.HomeFragment
import com.pelroza.view.ui.fragment.home.RankingListFragment
import com.pelroza.view.viewmodel.MainViewModel
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.cssky.adadapter.model.AdEcpmInfo
import com.umeng.analytics.MobclickAgent
import kotlin.system.exitProcess

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>() {

    private val TAG = "MainActivity"
    /**
     * Time of the last back press in milliseconds; starting at 0 means the first press always
     * falls outside the exit window and only shows the prompt.
     */
    private var backPressedTime: Long = 0
    private val exitInterval = 2000L
    var x = 0.0f
    var x1 = 0.0f
    var y = 0.0f
    var y1 = 0.0f
    /**
     * Resolved on first use from App, so each ad delegate created here reports to that same
     * instance.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    // 记录当前显示的Fragment
    var currentFragment: Fragment? = null
        private set
    /**
     * Starts at 0 and the default tab is shown without going through the listener, so the first
     * selection of any item, even the already visible home item, counts as a tab switch.
     */
    private var lastSelectedItemId = 0

    private var page = 0

    /**
     * Generated once when the activity is constructed and passed as groupId to the first-unlock
     * reward ad.
     */
    private val adGroupId = AdIdGenerator.generateIdForAdGroupId()

    private var isHome = true

    private val fragments = mutableMapOf<Int, Fragment>()

    /**
     * 底部 Tab 切换计数，达到阈值后尝试展示插屏
     */
    private var tabSwitchCount = 0
    override fun getViewBinding(): ActivityMainBinding =
        ActivityMainBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun initObserver() {
        super.initObserver()
        // Only a successful feedback submission gives the user a message; a false result is
        // ignored.
        viewModel.submitUserFeedbackResult.observe(this) { isSuccess ->
            if (isSuccess) {
                ToastUtil.showMessage("反馈成功")
            }

        }

        viewModel.versionUpdateResult.observe(this) { versionUpdateData ->
            LogUtil.d(TAG, "versionUpdateResult: $versionUpdateData")
            val dialog = UpdataDialog(this, versionUpdateData.updateMsg)
            // The dialog cannot be dismissed by back or outside taps, so it closes only through
            // its own buttons or the finish in onClose.
            dialog.setCancelable(false)
            dialog.updataClickListener = object : UpdataDialog.UpdataClickListener {
                override fun onClick() {
                    versionUpdateData?.let { data ->
                        // 检查 URL 是否有效
                        val link = data.apkPath
                        // A null or empty link and a malformed link both show the same message and
                        // leave the dialog open.
                        if (link.isNullOrEmpty()) {
                            ToastUtil.showMessage("下载地址无效")
                            return
                        }
                        if (!URLUtil.isValidUrl(link)) {
                            ToastUtil.showMessage("下载地址无效")
                            return
                        }
                        // ACTION_VIEW hands the link to whatever app handles it; any failure to
                        // start it, such as no handler, is caught and reported instead of
                        // crashing.
                        try {
                            // 打开浏览器或系统下载管理器
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            startActivity(intent)
                            // 如果不是强制更新，点击更新后关闭弹窗
                            if (!data.isForceUpdate) {
                                dialog.dismiss()
                            }
                        } catch (_: Exception) {
                            ToastUtil.showMessage("无法打开下载链接")
                        }
                    }
                }

                override fun onClose() {
                    // The close is reported with the sub-channel id as a string before the dialog
                    // decides whether to finish the activity or just dismiss.
                    viewModel.closeVersionUpdate(versionUpdateData.tksyVersionUpdateSubChannelId.toString())
                    // 如果是强制更新，点击关闭则退出应用；否则仅关闭弹窗
                    versionUpdateData?.let {
                        if (it.isForceUpdate) {
                            finish()
                        } else {
                            dialog.dismiss()
                        }
                    }
                }
            }
            dialog.show()
        }
    }

    override fun initData() {
        super.initData()

        //注册返回键物理事件
        setupBackPressedCallback()

        // 为顶部区域适配窗口 Insets
        setupWindowInsetsForTopBar()

        // 标记已进入 MainActivity，插屏定时器可以开始工作
        App.canStartIntersTimer = true

        // 设置底部导航栏
        setupBottomNavigation()

        // 启动插屏定时器
        IntersTimer.start()

        // 延迟预加载广告
        preLoadAd()
        val systemData = AppDataManager.getSystemInfoData()
        // Falls back to 0 when the system info, its ad section or the id is missing.
        val adIndex = systemData?.ad?.id?.toInt() ?: 0
        viewModel.versionUpdate(
            VersionUtil.getVersionCode().toString(), VersionUtil.getVersionName() ?: "",
            adIndex, "android"
        )

        // 首次进入（CP_FIRST_REWARDED）展示首次解锁弹窗，只展示一次
        if (SpUtil.getInt(this, KEY_FIRST_UNLOCK_SHOWN) == 0) {
            SpUtil.putInt(this, KEY_FIRST_UNLOCK_SHOWN, 1)
            showFirstUnlockDialog()
        }
    }

    /**
     * 顶部由各 Fragment 自绘，这里把状态栏高度让给内容区
     */
    private fun setupWindowInsetsForTopBar() {
        // Each time insets are applied, the container's top padding becomes the status bar height,
        // and its left, right and bottom padding are set to 0; the insets are returned unconsumed
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fragmentContainer) { view, insets ->
            view.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0)
            insets
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 延迟预加载激励视频和插屏广告
     */
    private fun preLoadAd() {
        // The preloads are staggered on the main handler: reward ad after 200 ms, interstitial
        // after 400 ms.
        val mainHandler = getMainHandler()

        mainHandler.postDelayed({
            AdShowManager.preRewardAd(this)
        }, 200)

        mainHandler.postDelayed({
            AdShowManager.preIntersAd(this)
        }, 400)
    }

    override fun initClick() {
        super.initClick()
    }

    /**
     * 设置底部导航栏
     */
    private fun setupBottomNavigation() {
        // 关键：设置 iconTintList 为 null，让图标显示原始颜色，而不是应用选择器着色
        // 这样，即使替换原始图片，图标也会始终显示原始颜色，不会有颜色改变
        binding.bottomNavigation.itemIconTintList = null

        // 设置底部导航栏选择监听器
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            // 检查是否切换了tab
            val isTabSwitched = item.itemId != lastSelectedItemId
            // Re-selecting the current item neither counts nor resets the counter; with the
            // threshold of 4, the fourth distinct change tries the ad and the count goes back to
            // 0.
            if (isTabSwitched) {
                lastSelectedItemId = item.itemId
                tabSwitchCount++
                if (tabSwitchCount >= TAB_SWITCH_INTERS_THRESHOLD) {
                    tabSwitchCount = 0
                    tryShowIntersAdOnTabSwitch()
                }
            }
            // The listener returns true for every item, so each tap is accepted as a selection;
            // the home item shows RankingListFragment and the mine item shows HomeFragment.
            when (item.itemId) {
                R.id.navigation_home -> {
                    // A new fragment is built on every selection, but switchFragment discards it
                    // when a fragment with this tag already exists.
                    switchFragment(R.id.navigation_home, RankingListFragment())
                    true
                }

                R.id.navigation_mine -> {
                    switchFragment(R.id.navigation_mine, HomeFragment())
                    true
                }

                else -> true
            }
        }

        // 默认选中首页
        switchFragment(R.id.navigation_home, RankingListFragment())

        // 在图标加载完成后设置大小，确保图标已经被正确设置
        binding.bottomNavigation.post {
            // 直接通过视图树设置图标大小（25dp）
            setBottomNavigationIconSize()
        }
    }

    /**
     * Tab 切换达到阈值后尝试展示一次插屏
     */
    private fun tryShowIntersAdOnTabSwitch() {
        // Called only from the tab-switch counter; startTimer is true and the VIP state is passed
        // through to AdShowManager.
        AdShowManager.showIntersAd(
            this,
            object : IntersAdStateDelegate(
                adsViewModel = adsViewModel,
                triggerPoint = AdTrigger.CP_MAIN_TAB_SWITCH_INTERS.value,
                startTimer = true
            ) {},
            App.isVIP()
        )
    }


    /**
     * 设置底部导航栏图标大小（25dp）
     */
    private fun setBottomNavigationIconSize() {
        val density = resources.displayMetrics.density
        val iconSizeDp = 25f // 图标大小25dp
        // For example, on a screen with density 3.0 the icons become 75 px square.
        val iconSizePx = (iconSizeDp * density).toInt()

        // 获取BottomNavigationView内部的BottomNavigationMenuView
        val bottomNavView = binding.bottomNavigation
        // Only the first child is searched; if it is not a ViewGroup, no icon is resized.
        val child = bottomNavView.getChildAt(0)
        if (child is ViewGroup) {
            // 遍历所有子视图，找到图标视图并设置大小
            val imageViews = mutableListOf<ImageView>()
            findImageViews(child, imageViews)
            // Every ImageView found under that child gets the same width and height, not only the
            // ones used as item icons.
            imageViews.forEach { imageView ->
                val params = imageView.layoutParams
                params.width = iconSizePx
                params.height = iconSizePx
                imageView.layoutParams = params
            }
        }
    }

    /**
     * 递归查找所有ImageView
     */
    private fun findImageViews(viewGroup: ViewGroup, result: MutableList<ImageView>) {
        // Depth-first walk that appends ImageViews in layout order and descends into nested
        // groups.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is ImageView -> result.add(child)
                is ViewGroup -> findImageViews(child, result)
            }
        }
    }

    /**
     * 切换Fragment，使用show/hide方式，避免重新创建
     */
    private fun switchFragment(itemId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // Using the item id as the tag lets the FragmentManager's existing fragment, including one
        // restored after recreation, be found and reused instead of added twice.
        val tag = itemId.toString()

        // 查找已存在的Fragment
        var targetFragment = supportFragmentManager.findFragmentByTag(tag)
        if (targetFragment == null) {
            // Fragment不存在，添加新的
            targetFragment = fragment
            fragments[itemId] = targetFragment
            transaction.add(R.id.fragmentContainer, targetFragment, tag)
        } else {
            // Fragment已存在，直接使用
            fragments[itemId] = targetFragment
        }

        // 隐藏所有Fragment
        supportFragmentManager.fragments.forEach { fragmentInManager ->
            if (fragmentInManager != targetFragment && fragmentInManager.isAdded) {
                transaction.hide(fragmentInManager)
            }
        }

        // 显示目标Fragment
        if (targetFragment.isHidden) {
            // A newly added fragment is not hidden, so show is only queued for a reused one.
            transaction.show(targetFragment)
        }

        // 使用 commitAllowingStateLoss 避免状态丢失异常
        // 在Fragment已保存状态后调用时，commit()会抛出异常
        transaction.commitAllowingStateLoss()
        // Updated as soon as the transaction is queued, before it has been executed.
        currentFragment = targetFragment
    }

    /**
     * 显示反馈弹窗
     */
    fun showFeedbackDialog() {
        FeedbackManage.showFeedbackDialog(this)
    }

    /**
     * 设置返回键双击退出事件
     */
    private fun setupBackPressedCallback() {
        // 使用 OnBackPressedDispatcher 替代 onBackPressed()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 双击退出应用
                val currentTime = System.currentTimeMillis()
                // Two presses less than 2000 ms apart exit: for example, presses at 10,000 and
                // 11,500 ms differ by 1,500, so the second one closes the app.
                if (currentTime - backPressedTime < exitInterval) {
                    viewModel.closeApp()
                    // After 500 ms the analytics agent is told the process is ending, every
                    // activity in the task is finished and the process is terminated.
                    getMainHandler().postDelayed({
                        MobclickAgent.onKillProcess(this@MainActivity)
                        finishAffinity()
                        exitProcess(0)
                    }, 500)
                } else {
                    // Otherwise this press becomes the new reference time and the user is prompted
                    // to press again.
                    backPressedTime = currentTime
                    ToastUtil.showMessage("再按一次退出应用")
                }
            }
        })
    }


    /**
     * 展示首次登录解锁弹窗
     */
    private fun showFirstUnlockDialog() {
        var dialog = FirstUnlockDialog(this)
        dialog.setTipListener(object : FirstUnlockDialog.TipListener {

            // Closing the unlock dialog tries an interstitial for the dialog-close trigger, with
            // startTimer true.
            override fun close() {
                // 关闭弹窗时尝试展示插屏广告
                AdShowManager.showIntersAd(
                    this@MainActivity,
                    object : IntersAdStateDelegate(
                        adsViewModel = adsViewModel,
                        triggerPoint = AdTrigger.CP_DIALOG_CLOSE_SHOW_INTERS.value,
                        startTimer = true
                    ) {},
                    App.isVIP()
                )
            }

            // adsNum from the dialog is passed through as lookAdNum for the first-rewarded
            // trigger.
            override fun sure(adsNum: Int) {
                // 点击确定时展示激励视频广告
                AdShowManager.showRewardAd(
                    this@MainActivity,
                    object : RewardAdStateDelegate(
                        adsViewModel = adsViewModel,
                        triggerPoint = AdTrigger.CP_FIRST_REWARDED.value,
                        groupId = adGroupId,
                        true,
                        lookAdNum = adsNum,
                        loadingDialog = loadingDialog
                    ) {
                        // 添加一个标志，表示用户是否完成了观看视频的全过程
                        var isComplete = false

                        // The dialog is credited only if onReward reported a valid reward earlier
                        // in this ad session; closing without one calls fail instead.
                        override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                            super.onAdClose(adEcpmInfo, transId)
                            // 只有当奖励有效且用户完整观看视频时才调用dialog.addAds()
                            if (isComplete) {
                                dialog.addAds()
                            } else {
                                dialog.fail()
                            }
                        }

                        override fun onReward(
                            adEcpmInfo: AdEcpmInfo?,
                            transId: String?,
                            isRewardValid: Boolean,
                            rewardType: Int,
                            extraInfo: Bundle?
                        ) {
                            super.onReward(
                                adEcpmInfo,
                                transId,
                                isRewardValid,
                                rewardType,
                                extraInfo
                            )
                            // 奖励有效且完整观看视频
                            if (isRewardValid) {
                                // Only a valid reward sets the flag; an invalid one leaves it
                                // false, so the later close counts as a failure.
                                isComplete = true
                            }

                        }
                    }, false
                )
            }

            override fun complete() {
            }
        })
        dialog.show()
    }


    companion object {
        var isGoRank = false

        // Tab 切换达到该次数后尝试展示一次插屏
        private const val TAB_SWITCH_INTERS_THRESHOLD = 4

        // 首次解锁弹窗是否已展示过（SpUtil）
        private const val KEY_FIRST_UNLOCK_SHOWN = "first_unlock_dialog_shown"

        // 跳转到后宫/广场的入口类型
        const val EXTRA_GO_TO_HAREM = "extra_go_to_harem"
        const val EXTRA_GO_TO_SQUARE = "extra_go_to_square"

        var aiId: String? = null
    }

}
