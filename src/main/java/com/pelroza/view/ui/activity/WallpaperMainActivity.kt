/*
 * Shows a two-column grid of wallpapers fetched page by page from WallpaperViewModel, and lets the
 * user open a detail screen or download an image after watching reward ads. pageNum is shared by
 * the refresh and load-more listeners and by the list observer, which replaces the adapter data on
 * page 1 and appends it on later pages. A download goes through showDownloadDialog. The dialog's
 * buttons start ads in rewardHelper. Its all-watched callback either saves the list cover at once,
 * or sets pendingHdSave and asks for the detail, whose observer then saves the full image.
 */
package com.pelroza.view.ui.activity

import android.content.Intent
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.GridLayoutManager
import com.pelroza.view.App
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.WallpaperRewardHelper
import com.pelroza.view.ad.adaction.NativeAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.getMainHandler
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.common.utils.WallpaperSaveUtil
import com.pelroza.view.data.model.remote.wallpaper.WallpaperListData
import com.pelroza.view.databinding.ActivityWallpaperMainBinding
import com.pelroza.view.ui.adapter.WallpaperAdapter
import com.pelroza.view.ui.dialog.WallpaperDownloadDialog
import com.pelroza.view.viewmodel.wallpaper.WallpaperViewModel
import com.umeng.analytics.MobclickAgent

/**
 * 壁纸列表首页
 */
class WallpaperMainActivity : BaseActivity<ActivityWallpaperMainBinding, WallpaperViewModel>() {

    private val TAG = "WallpaperMainActivity"
    private var wallpaperAdapter: WallpaperAdapter? = null
    /**
     * Pages start at 1, and a page with fewer than pageSize records marks the end of the list.
     */
    private var pageNum = 1
    private val pageSize = 20

    /**
     * Time of the last back press that only showed the toast; a second press less than
     * exitInterval milliseconds later exits.
     */
    private var backPressedTime: Long = 0
    private val exitInterval = 2000L

    private var downloadDialog: WallpaperDownloadDialog? = null
    private val adsViewModel by lazy { App.adsViewModel }
    /**
     * Lazy, so loadingDialog is read on first use rather than while the activity is being
     * constructed.
     */
    private val rewardHelper by lazy { WallpaperRewardHelper(this, loadingDialog) }
    /**
     * Item whose download dialog was opened last; the all-watched callback reads it when the ads
     * finish, not when the dialog opened.
     */
    private var currentItem: WallpaperListData? = null
    /** 全部广告看完后标记，待 detail 接口 [wallpaperDetailResult] 返回后拿 imageUrl 保存 */
    private var pendingHdSave = false

    override fun getViewBinding(): ActivityWallpaperMainBinding {
        return ActivityWallpaperMainBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<WallpaperViewModel> {
        return WallpaperViewModel::class.java
    }

    override fun initData() {
        super.initData()
        setupBackPressedCallback()
        wallpaperAdapter = WallpaperAdapter(this)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = wallpaperAdapter

        viewModel.wallpaperList(pageNum, pageSize)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.wallpaperListResult.observe(this) { data ->
            LogUtil.d(TAG, "wallpaperListResult: page=$pageNum, size=${data.records.size}, total=${data.total}")
            // pageNum is read when the result arrives: after a refresh it is 1, so the list is
            // replaced; after two load-mores it is 3, so the records are appended.
            if (pageNum == 1) {
                wallpaperAdapter?.setData(data.records)
            } else {
                wallpaperAdapter?.addData(data.records)
            }
            wallpaperAdapter?.notifyDataSetChanged()

            // 判断是否加载完所有数据
            if (data.records.size < pageSize) {
                // With 45 wallpapers, page 3 returns 5 records, and since 5 < 20 loading stops;
                // with exactly 40, page 3 returns 0, which also stops it.
                binding.refreshLayout.setNoMoreData(true)
            }
        }

        // Detail results only lead to a save when an HD download set pendingHdSave; clearing the
        // flag first gives one save per HD request.
        viewModel.wallpaperDetailResult.observe(this) { detailData ->
            if (pendingHdSave) {
                pendingHdSave = false
                // The detail imageUrl is preferred. When it is null or empty, coverUrl is saved instead.
                WallpaperSaveUtil.saveToGallery(this, detailData.imageUrl?.takeIf { it.isNotEmpty() } ?: detailData.coverUrl, detailData.title) { success ->
                    downloadDialog?.dismiss()
                }
            }
        }
    }

    override fun initClick() {
        super.initClick()
        binding.refreshLayout.setOnRefreshListener {
            pageNum = 1
            // Clears the end-of-list state so that load-more works again after a full refresh.
            binding.refreshLayout.resetNoMoreData()
            viewModel.wallpaperList(pageNum, pageSize)
            binding.refreshLayout.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request, so the observer sees the page number that was just
            // asked for.
            pageNum++
            viewModel.wallpaperList(pageNum, pageSize)
            binding.refreshLayout.finishLoadMore()
        }

        // wallpaperAdapter is created in initData; if it is still null here, the safe call skips
        // the listener and item clicks do nothing.
        wallpaperAdapter?.setOnItemClickListener(object : WallpaperAdapter.OnItemClickListener {
            override fun onDownloadClick(dataBean: WallpaperListData?) {
                showDownloadDialog(dataBean)
            }

            override fun onDetailClick(dataBean: WallpaperListData?) {
                // A null item opens nothing; the detail screen receives the item id under the
                // "wallpaperId" extra.
                dataBean ?.let {
                    val intent = Intent(this@WallpaperMainActivity, WallpaperDetailActivity::class.java)
                    intent.putExtra("wallpaperId", it.id)
                    startActivity(intent)
                }
            }
        })
    }

    private fun showDownloadDialog(dataBean: WallpaperListData?) {
        // Each call builds a new dialog and replaces the rewardHelper callback, so only the latest
        // item is ever saved.
        currentItem = dataBean
        downloadDialog = WallpaperDownloadDialog(this)
        downloadDialog?.setData(dataBean?.coverUrl, dataBean?.title)

        // 设置广告回调
        rewardHelper.setOnAllWatched { isHd ->
            val item = currentItem ?: return@setOnAllWatched
            // An id of 0 ends the callback without saving, and the dialog stays open.
            if (item.id == 0L) return@setOnAllWatched
            if (!isHd) {
                // 普通下载：用列表数据直接保存
                WallpaperSaveUtil.saveToGallery(this, item.coverUrl, item.title) { success ->
                    downloadDialog?.dismiss()
                }
            } else {
                // 高清下载：标记 pending，等 detail 接口返回后保存
                pendingHdSave = true
                viewModel.wallpaperDetail(item.id)
            }
        }

        downloadDialog?.setTipListener(object : WallpaperDownloadDialog.TipListener {

            override fun onNormalDownload() {
                rewardHelper.watchNormalAd()
            }

            override fun onHdDownload() {
                rewardHelper.watchHdAd()
            }

            override fun showNativeAdView(nativeAdView: FrameLayout?) {
                AdShowManager.showNativeAd(
                    this@WallpaperMainActivity,
                    nativeAdView!!,
                    object : NativeAdStateDelegate(adsViewModel, AdTrigger.BZ_WALLPAPER_DOWNLOAD_DIALOG_NATIVE.value) {},
                    App.isVIP()
                )
            }
        })

        downloadDialog?.show()
    }

    /**
     * 返回键 -> 二次确认退出
     */
    private fun setupBackPressedCallback() {
        // Registered with this activity as lifecycle owner and enabled from the start, so every
        // back press comes here.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                // Presses at 10000 ms and 11500 ms differ by 1500 < 2000, so the app exits; a
                // press at 12500 ms instead would restart the timer and show the toast again.
                if (currentTime - backPressedTime < exitInterval) {
                    // After 500 ms the analytics agent is told the process is ending, every
                    // activity in the task is finished, and the process exits.
                    getMainHandler().postDelayed({
                        MobclickAgent.onKillProcess(this@WallpaperMainActivity)
                        finishAffinity()
                        System.exit(0)
                    }, 500)
                } else {
                    backPressedTime = currentTime
                    ToastUtil.showMessage("再按一次退出应用")
                }
            }
        })
    }

    override fun isStatusBarLightMode(): Boolean = false

}
