/*
 * Shows a guide screen whose start card opens a support dialog. Each support tap plays one
 * rewarded ad through a helper that is built on first use. A successful result calls
 * onAdCompleted. When the dialog reports that all AD_COUNT ads were watched, the activity opens
 * the main screen and finishes. Choosing next time dismisses the dialog and exits the app.
 */
package com.pelroza.view.ui.activity

import android.content.Intent
import com.pelroza.view.R
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.BeautyRewardHelper
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.AppExitUtil
import com.pelroza.view.common.utils.applyBoldFont
import com.pelroza.view.common.utils.collectBoldTextViews
import com.pelroza.view.databinding.ActivityBeautyGuideBinding
import com.pelroza.view.ui.dialog.beauty.BeautySupportDialog
import com.pelroza.view.viewmodel.beauty.BeautyViewModel

/**
 * 引导页
 * 3支广告观看说明 -> 观看第1/2/3支广告 -> 完成后进入主入口
 */
class BeautyGuideActivity : BaseActivity<ActivityBeautyGuideBinding, BeautyViewModel>() {

    private var supportDialog: BeautySupportDialog? = null

    /**
     * Lazy, so the helper is created on the first support tap rather than during activity
     * construction.
     */
    private val rewardHelper by lazy {
        BeautyRewardHelper(this, loadingDialog, AdTrigger.CP_BEAUTY_GUIDE_REWARD)
    }

    override fun getViewBinding() = ActivityBeautyGuideBinding.inflate(layoutInflater)

    override fun getViewModelClass() = BeautyViewModel::class.java

    override fun initData() {
        val appName = getString(R.string.app_name)
        binding.tvAppName.text = appName
        binding.tvNoticeAppName.text = appName
        // 加粗字体
        val boldViews = collectBoldTextViews(binding.root)
        // The views are collected now, but the font is applied in a posted runnable that runs
        // after the current initialization returns.
        binding.root.post { applyBoldFont(boldViews) }
    }

    override fun initClick() {
        binding.llStartCard.setOnClickListener {
            showSupportDialog()
        }
    }

    /** 显示支持弹窗，完成三支广告后进入主入口 */
    private fun showSupportDialog() {
        // Repeated taps on the card do not stack a second dialog while one is showing.
        if (supportDialog?.isShowing == true) return
        BeautySupportDialog(this, DIALOG_CONTENT, AD_COUNT).also { supportDialog = it }.apply {
            setOnSupport {
                // 每次支持都播放一次广告
                rewardHelper.setOnResult { success ->
                    if (success) onAdCompleted()
                }
                rewardHelper.showAd()
            }
            setOnNextTime {
                exitApp()
            }
            setOnAllWatched {
                // The dialog is dismissed before finish so its window is not left attached to a
                // finished activity.
                dismiss()
                startActivity(Intent(this@BeautyGuideActivity, BeautyMainActivity::class.java))
                finish()
            }
            show()
        }
    }

    private fun exitApp() {
        // This is null-safe when the dialog was never created.
        supportDialog?.dismiss()
        AppExitUtil.exit(this)
    }

    companion object {
        /** 广告支持流程所需次数 */
        private const val AD_COUNT = 3
        private const val DIALOG_CONTENT =
            "为维护免费运营，我们引入了部分广告来分担运营成本，观看广告可永久免费使用，感谢你的理解与支持！"
    }

}
