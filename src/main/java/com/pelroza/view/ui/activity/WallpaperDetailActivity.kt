/*
 * Shows one wallpaper fetched by id and lets the user save it through a download dialog gated by
 * rewarded ads. initData shows a loading dialog and requests the detail. The observers dismiss
 * that dialog on a result, an API exception or an error, and a result is also kept in detailData.
 * Tapping save builds a new dialog, points the reward helper's completion callback at saving
 * either the full image or the cover, and sends the dialog's buttons to the matching ad.
 */
package com.pelroza.view.ui.activity

import android.widget.FrameLayout
import com.pelroza.view.App
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.WallpaperRewardHelper
import com.pelroza.view.ad.adaction.NativeAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.common.utils.LogUtil
import com.pelroza.view.common.utils.WallpaperSaveUtil
import com.pelroza.view.data.model.remote.wallpaper.WallpaperDetailData
import com.pelroza.view.databinding.ActivityWallpaperDetailBinding
import com.pelroza.view.ui.dialog.WallpaperDownloadDialog
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.pelroza.view.viewmodel.wallpaper.WallpaperViewModel

class WallpaperDetailActivity : BaseActivity<ActivityWallpaperDetailBinding, WallpaperViewModel>() {

    private val TAG = "WallpaperDetailActivity"
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }
    /**
     * Stays 0 when the intent has no "wallpaperId" extra, and that 0 is still passed to
     * wallpaperDetail.
     */
    private var wallpaperId = 0L
    private var detailData: WallpaperDetailData? = null
    private var downloadDialog: WallpaperDownloadDialog? = null

    /**
     * Lazy, so loadingDialog from the base class is read only on first use, after the activity has
     * been set up.
     */
    private val rewardHelper by lazy {
        WallpaperRewardHelper(this, loadingDialog)
    }

    override fun isStatusBarLightMode(): Boolean = false

    override fun getViewBinding(): ActivityWallpaperDetailBinding =
        ActivityWallpaperDetailBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<WallpaperViewModel> =
        WallpaperViewModel::class.java

    override fun initData() {
        super.initData()
        wallpaperId = intent.getLongExtra("wallpaperId", 0)
        showLoadingDialog()
        viewModel.wallpaperDetail(wallpaperId)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.wallpaperDetailResult.observe(this) { result ->
            LogUtil.d(TAG, "wallpaperDetailResult: $result")
            dismissLoadingDialog()
            detailData = result
            // Prefers imageUrl; a null or empty one falls back to coverUrl, so imageUrl "" with a
            // coverUrl set loads the cover.
            val imageUrl = if (result.imageUrl?.isNotEmpty() == true) result.imageUrl else result.coverUrl
            GlideUtil.loadImage(this, imageUrl, binding.ivWallpaper)
        }
        viewModel.apiException.observe(this) {
            dismissLoadingDialog()
        }
        viewModel.errorState.observe(this) {
            dismissLoadingDialog()
        }
    }

    override fun initClick() {
        super.initClick()
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSave.setOnClickListener {
            showDownloadDialog()
        }
    }
    
    private fun showDownloadDialog() {
        val dialog = WallpaperDownloadDialog(this)
        // Kept in a field so the save callback dismisses the latest dialog; each tap replaces it
        // and registers the helper callback again.
        downloadDialog = dialog
        // detailData is null until a detail result arrives, so a tap before then passes nulls here
        // and later to the save.
        dialog.setData(detailData?.coverUrl, detailData?.title)

        rewardHelper.setOnAllWatched { isHdDownload ->
            // HD saves the full image, falling back to the cover when it is missing or empty
            val saveUrl = if (isHdDownload) {
                detailData?.imageUrl?.takeIf { it.isNotEmpty() } ?: detailData?.coverUrl
            } else {
                detailData?.coverUrl
            }
            WallpaperSaveUtil.saveToGallery(this, saveUrl, detailData?.title) {
                downloadDialog?.dismiss()
            }
        }

        downloadDialog?.setTipListener(object : WallpaperDownloadDialog.TipListener {
            override fun onNormalDownload() {
                rewardHelper.watchNormalAd()
            }

            override fun onHdDownload() {
                rewardHelper.watchHdAd()
            }

            // Fills the container the dialog hands over with a native ad reported under the
            // download-dialog trigger, passing the VIP state along.
            override fun showNativeAdView(nativeAdView: FrameLayout?) {
                AdShowManager.showNativeAd(
                    this@WallpaperDetailActivity,
                    nativeAdView!!,
                    object : NativeAdStateDelegate(adsViewModel, AdTrigger.BZ_WALLPAPER_DOWNLOAD_DIALOG_NATIVE.value) {},
                    App.isVIP()
                )
            }
        })
        // Shown only after both listeners are set, so any callback the dialog makes once shown
        // already has a handler.
        dialog.show()
    }
}
