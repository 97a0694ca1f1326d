/*
 * Main screen that switches between a settings list and three skin grids, and gates their items
 * behind rewarded ads, tracked in BeautyStore. initData wires the adapters, shows the SETTING tab,
 * applies bold fonts and then opens the home popup. Every ad flow works the same way: it registers
 * a result handler on one of four lazily built BeautyRewardHelper instances, then calls showAd. A
 * successful result updates BeautyStore and calls refreshUi, which redraws all store-derived
 * views. currentTab decides which store entries the unlock-all bar and the skin clicks use.
 */
package com.pelroza.view.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelroza.view.R
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.BeautyRewardHelper
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.AppExitUtil
import com.pelroza.view.common.utils.BeautyStore
import com.pelroza.view.common.utils.applyBoldFont
import com.pelroza.view.common.utils.collectBoldTextViews
import com.pelroza.view.common.utils.getMainHandler
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.config.BeautyResource
import com.pelroza.view.config.BeautySkinItem
import com.pelroza.view.config.BeautyTab
import com.pelroza.view.databinding.ActivityBeautyMainBinding
import com.pelroza.view.ui.adapter.BeautySettingAdapter
import com.pelroza.view.ui.adapter.BeautySkinAdapter
import com.pelroza.view.ui.dialog.beauty.BeautySupportDialog
import com.pelroza.view.ui.dialog.beauty.BeautyUnlockDialog
import com.pelroza.view.viewmodel.beauty.BeautyViewModel

/**
 * 主页面。
 *
 * 子 tab：设置 / 时装 / 枪械 / 载具；设置显示列表，其余显示 3 列网格。
 * 整个 tab 解锁：观看该 tab 关联广告 2 次（每 tab 独立计数）。
 * 单个 item 解锁：观看 1 次广告。
 */
class BeautyMainActivity : BaseActivity<ActivityBeautyMainBinding, BeautyViewModel>() {

    /**
     * Both adapters are assigned in initData before the first selectTab call, which touches both
     * of them.
     */
    private lateinit var skinAdapter: BeautySkinAdapter
    private lateinit var settingAdapter: BeautySettingAdapter

    /**
     * Only selectTab changes this; the unlock-all button and skin clicks read their tab from it.
     */
    private var currentTab: BeautyTab = BeautyTab.SETTING

    /** 上次按返回键的时间 */
    private var backPressedTime = 0L
    /**
     * Maximum gap in milliseconds between two back presses for the second press to exit.
     */
    private val exitInterval = 2000L

    /** 当前展示中的解锁弹窗 */
    private var unlockDialog: BeautyUnlockDialog? = null

    /** 当前主页弹窗 */
    private var homePopupDialog: BeautySupportDialog? = null

    // ------- 4 路广告 Helper -------
    /** 整个 tab 解锁广告 */
    private val unlockAllHelper by lazy {
        // Each helper is built on first use with the shared loadingDialog. This one serves both
        // the unlock-all button and the unlock dialog's unlock-all action.
        BeautyRewardHelper(this, loadingDialog, AdTrigger.CP_BEAUTY_UNLOCK_ALL_REWARD)
    }

    /** 单个 item 解锁广告；解锁当前 item */
    private val itemUnlockHelper by lazy {
        BeautyRewardHelper(this, loadingDialog, AdTrigger.CP_BEAUTY_ITEM_UNLOCK_REWARD)
    }

    /** 切换游戏广告（错误文案 Toast） */
    private val switchGameHelper by lazy {
        BeautyRewardHelper(this, loadingDialog, AdTrigger.CP_BEAUTY_SWITCH_GAME_REWARD)
    }

    /** 主页弹窗广告 */
    private val homePopupHelper by lazy {
        BeautyRewardHelper(this, loadingDialog, AdTrigger.CP_BEAUTY_HOME_REWARD)
    }

    override fun getViewBinding() = ActivityBeautyMainBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BeautyViewModel::class.java

    /**
     * selectTab must run after both adapters and layout managers exist, since it fills one adapter
     * and reads the other's tab state.
     */
    override fun initData() {
        setupBackPressedCallback()

        // 顶部应用名
        binding.tvAppName.text = getString(R.string.app_name)

        // 时装 Adapter（3 列网格）
        skinAdapter = BeautySkinAdapter(this)
        binding.rvSkin.layoutManager = GridLayoutManager(this, GRID_COLUMNS)
        binding.rvSkin.adapter = skinAdapter
        skinAdapter.onItemClick = { onSkinClick(it) }

        // 设置 Adapter（竖向线性）
        settingAdapter = BeautySettingAdapter(this)
        binding.rvSetting.layoutManager = LinearLayoutManager(this)
        binding.rvSetting.adapter = settingAdapter
        // Settings clicks always open the unlock dialog, with no unlocked check or select toggle
        // as the skin grid has.
        settingAdapter.onItemClick = { showUnlockDialog(BeautyTab.SETTING, it.id) }

        // 默认展 tab0 设置
        selectTab(BeautyTab.SETTING)
        // Home is passed as selected and mine as unselected, because this screen is always the
        // home page.
        updateBottomNav()

        // 对收集到的 TextView 应用粗体字体，随后弹出主页弹窗
        collectBoldTextViews(binding.root).also { tvList ->
            binding.root.post {
                applyBoldFont(tvList)
                showHomePopup()
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Any state emission triggers a full refreshUi, whatever value it carries.
        viewModel.state.observe(this) { refreshUi() }
    }

    override fun initClick() {
        // 「启动」按钮 → 跳转节点服务页面
        binding.tvStartNode.setOnClickListener {
            startActivity(Intent(this, BeautyNodeServiceActivity::class.java))
        }
        // 切换游戏
        binding.llSwitchGame.setOnClickListener { onSwitchGameClick() }

        // 全部解锁（观看 2 次广告）
        binding.tvUnlockAll.setOnClickListener { onUnlockAllClick() }

        // 子 tab 切换
        binding.llTabSetting.setOnClickListener { selectTab(BeautyTab.SETTING) }
        binding.llTabOutfit.setOnClickListener { selectTab(BeautyTab.OUTFIT) }
        binding.llTabGun.setOnClickListener    { selectTab(BeautyTab.GUN) }
        binding.llTabVehicle.setOnClickListener { selectTab(BeautyTab.VEHICLE) }

        // 底部导航（本页即主页，home 不需要做切换）
        binding.bottomNav.llTabHome.setOnClickListener {
            // 主页：当前页，点击无操作
        }
        binding.bottomNav.llTabMine.setOnClickListener {
            startActivity(Intent(this, BeautyMineActivity::class.java))
        }
    }

    // ====== tab 切换 ======
    private fun selectTab(tab: BeautyTab) {
        currentTab = tab
        if (tab == BeautyTab.SETTING) {
            binding.rvSetting.visibility = View.VISIBLE
            binding.rvSkin.visibility = View.GONE
            settingAdapter.setData(BeautyResource.settings)
        } else {
            binding.rvSetting.visibility = View.GONE
            binding.rvSkin.visibility = View.VISIBLE
            // A tab with no entry in skins shows an empty grid instead of failing.
            val data = BeautyResource.skins[tab] ?: emptyList()
            skinAdapter.setData(tab, data)
        }
        updateTabUi()
        updateUnlockAllUi()
    }

    /** 更新子 tab 文字颜色与指示条 */
    private fun updateTabUi() {
        val primary = Color.parseColor(COLOR_PRIMARY)
        val secondary = Color.parseColor(COLOR_TEXT_SECOND)
        mapOf(
            BeautyTab.SETTING to (binding.tvTabSetting to binding.vTabSetting),
            BeautyTab.OUTFIT  to (binding.tvTabOutfit to binding.vTabOutfit),
            BeautyTab.GUN     to (binding.tvTabGun to binding.vTabGun),
            BeautyTab.VEHICLE to (binding.tvTabVehicle to binding.vTabVehicle)
        ).forEach { (t, pair) ->
            val selected = t == currentTab
            pair.first.setTextColor(if (selected) primary else secondary)
            // INVISIBLE keeps the unselected indicators' space, so the tab row does not shift when
            // the selection changes.
            pair.second.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    /** 底部导航 home 高亮 + mine 置灰 */
    private fun updateBottomNav() {
        setNavItem(binding.bottomNav.tvTabHome, binding.bottomNav.ivTabHome, true)
        setNavItem(binding.bottomNav.tvTabMine, binding.bottomNav.ivTabMine, false)
    }

    private fun setNavItem(tv: TextView, iv: ImageView, selected: Boolean) {
        val color = Color.parseColor(if (selected) COLOR_PRIMARY else COLOR_TEXT_SECOND)
        tv.setTextColor(color)
        ImageViewCompat.setImageTintList(iv, ColorStateList.valueOf(color))
    }

    // ====== UI 刷新 ======
    private fun refreshUi() {
        updateTabUi()
        updateUnlockAllUi()
        updateHeroUi()
        // Full rebinds are needed because lock and select state is read from BeautyStore during
        // binding, not from the adapters' data lists.
        skinAdapter.notifyDataSetChanged()
        settingAdapter.notifyDataSetChanged()
    }

    /** 全部解锁区：当前 tab 已全部解锁则隐藏按钮，否则显示进度 */
    private fun updateUnlockAllUi() {
        val unlocked = BeautyStore.isTabUnlocked(currentTab)
        if (unlocked) {
            binding.tvUnlockAllDesc.text = "已解锁全部" + currentTab.title
            binding.tvUnlockAll.visibility = View.GONE
        } else {
            binding.tvUnlockAllDesc.text = "观看2个广告，解锁全部" + currentTab.title
            binding.tvUnlockAll.visibility = View.VISIBLE
            // With a stored count of 1, the button shows 1 over UNLOCK_ALL_AD_COUNT, for example
            // "（1/2）" if that constant is 2.
            val cnt = BeautyStore.tabAdCount(currentTab)
            binding.tvUnlockAll.text = "全部解锁（$cnt/${BeautyResource.UNLOCK_ALL_AD_COUNT}）"
        }
    }

    /** 节点服务 hero：步骤全部完成 → 显示"已开启/节点服务运行中"，否则"未开启/节点服务未运行" */
    private fun updateHeroUi() {
        if (BeautyStore.isAllNodeStepsDone()) {
            binding.tvHeroState.text = "已开启"
            binding.tvHeroDesc.text = "节点服务运行中"
        } else {
            binding.tvHeroState.text = "未开启"
            binding.tvHeroDesc.text = "节点服务未运行"
        }
    }

    // ====== 一键解锁（当前 tab 全部解锁） ======
    private fun onUnlockAllClick() {
        // A tab that is already unlocked starts no ad, although the button is hidden in that state
        // anyway.
        if (BeautyStore.isTabUnlocked(currentTab)) return
        // This is the 1-based number of the ad about to be watched: count 0 gives showAd(1), and
        // count 1 gives showAd(2).
        val target = BeautyStore.tabAdCount(currentTab) + 1
        unlockAllHelper.setOnResult { success ->
            if (success) {
                // The count only rises on success, so a cancelled or failed ad leaves progress
                // unchanged.
                BeautyStore.incTabAdCount(currentTab)
                if (BeautyStore.tabAdCount(currentTab) >= BeautyResource.UNLOCK_ALL_AD_COUNT) {
                    BeautyStore.unlockTab(currentTab)
                }
                // The refresh runs even below the threshold, so the button text shows the new
                // progress.
                refreshUi()
            }
        }
        unlockAllHelper.showAd(target)
    }

    // ====== 单个 item 解锁（点击） ======
    private fun onSkinClick(item: BeautySkinItem) {
        // An unlocked item toggles its selection instead of showing an ad.
        if (BeautyStore.isItemUnlocked(currentTab, item.id)) {
            BeautyStore.toggleSelect(currentTab, item.id)
            refreshUi()
            return
        }
        // 未解锁 → 弹解锁窗口
        showUnlockDialog(currentTab, item.id)
    }

    private fun showUnlockDialog(tab: BeautyTab, itemId: String) {
        // The dialog receives the tab's current ad count, so it can open with existing unlock-all
        // progress.
        val dlg = BeautyUnlockDialog(this, BeautyStore.tabAdCount(tab))
        unlockDialog = dlg
        dlg.setOnUnlockNow {
            // 解锁当前 item（广告完成）
            itemUnlockHelper.setOnResult { success ->
                if (success) {
                    // Only the item id is passed here, without the tab.
                    BeautyStore.unlockItem(itemId)
                    refreshUi()
                    // The dialog stays open on failure, so the user can try again.
                    dlg.dismiss()
                }
            }
            itemUnlockHelper.showAd()
        }
        dlg.setOnUnlockAll {
            // 全部解锁 → 观看 2 次
            val target = BeautyStore.tabAdCount(tab) + 1
            unlockAllHelper.setOnResult { success ->
                if (success) {
                    BeautyStore.incTabAdCount(tab)
                    val cnt = BeautyStore.tabAdCount(tab)
                    if (cnt >= BeautyResource.UNLOCK_ALL_AD_COUNT) {
                        BeautyStore.unlockTab(tab)
                        refreshUi()
                        dlg.dismiss()
                    } else {
                        // Below the threshold only the dialog's progress changes. For example,
                        // count 1 out of 2 keeps the dialog open showing 1.
                        dlg.updateProgress(cnt)
                    }
                }
            }
            unlockAllHelper.showAd(target)
        }
        dlg.show()
    }

    // ====== 切换游戏 ======
    private fun onSwitchGameClick() {
        switchGameHelper.setOnResult { success ->
            if (success) {
                // A successful ad still ends with an error toast, and the game is never switched.
                ToastUtil.showMessage("出错啦，请稍后再试。")
            }
        }
        switchGameHelper.showAd()
    }

    // ====== 主页弹窗 ======
    private fun showHomePopup() {
        // The guard stops a second popup from stacking on one that is still showing.
        if (homePopupDialog?.isShowing == true) return
        // The dialog counts completed ads toward HOME_POPUP_AD_COUNT through onAdCompleted and
        // fires setOnAllWatched once that target is reached.
        val dlg = BeautySupportDialog(this, HOME_POPUP_CONTENT, HOME_POPUP_AD_COUNT)
        homePopupDialog = dlg
        dlg.setOnSupport {
            homePopupHelper.setOnResult { success ->
                if (success) dlg.onAdCompleted()
            }
            homePopupHelper.showAd()
        }
        dlg.setOnNextTime {
            dlg.dismiss()
            // Declining the popup exits the whole app, not just this dialog.
            AppExitUtil.exit(this)
        }
        dlg.setOnAllWatched {
            dlg.dismiss()
        }
        dlg.show()
    }

    /** 拦截返回键：间隔内连按两次退出应用，否则提示再按一次 */
    private fun setupBackPressedCallback() {
        // The callback is tied to this activity's lifecycle and stays enabled, so the system back
        // action never runs here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                // Pressing at 10000 ms and again at 11500 ms gives 1500, which is under 2000, so
                // the app exits. A second press at 12500 ms gives 2500, which resets the timestamp
                // and shows the hint again.
                if (currentTime - backPressedTime < exitInterval) {
                    // 短时间内按了两次返回键，退出应用
                    getMainHandler().postDelayed({
                        AppExitUtil.exit(this@BeautyMainActivity)
                    }, 500)
                } else {
                    backPressedTime = currentTime
                    ToastUtil.showMessage("再按一次退出应用")
                }
            }
        })
    }

    companion object {
        /**
         * This is the span count of the GridLayoutManager used by every non-settings tab.
         */
        private const val GRID_COLUMNS = 3
        private const val COLOR_PRIMARY = "#2B7FFF"
        private const val COLOR_TEXT_SECOND = "#8A9099"

        /**
         * This user-visible text is passed straight to BeautySupportDialog.
         */
        private const val HOME_POPUP_CONTENT = "再观看2次即可完整解锁本应用。"
        /** 主页弹窗要求观看次数 */
        private const val HOME_POPUP_AD_COUNT = 2
    }
}
