/*
 * Shows a static "mine" page with the app name, a fixed usage guide, and a bottom navigation bar
 * where the mine tab is tinted as selected and the home tab is greyed. After the views are set up,
 * a bold font is applied to the collected text views. Tapping the home tab finishes this activity,
 * returning to whatever activity is below it in the back stack, and tapping the mine tab does
 * nothing.
 */
package com.pelroza.view.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.pelroza.view.R
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.applyBoldFont
import com.pelroza.view.common.utils.collectBoldTextViews
import com.pelroza.view.databinding.ActivityBeautyMineBinding
import com.pelroza.view.viewmodel.beauty.BeautyViewModel

/**
 * 美化「我的」页（底部导航选中「我的」Tab）
 */
class BeautyMineActivity :
    BaseActivity<ActivityBeautyMineBinding, BeautyViewModel>() {

    override fun getViewBinding(): ActivityBeautyMineBinding =
        ActivityBeautyMineBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BeautyViewModel> = BeautyViewModel::class.java

    override fun initData() {
        binding.tvAppName.text = getString(R.string.app_name)
        binding.tvUseGuide.text = USE_GUIDE
        updateBottomNav()
        // The views are collected now, but the font is applied in a posted runnable, so it runs on
        // a later main-thread message rather than inside initData.
        val boldViews = collectBoldTextViews(binding.root)
        binding.root.post { applyBoldFont(boldViews) }
    }

    override fun initClick() {
        binding.bottomNav.llTabHome.setOnClickListener { finish() }
        // The empty listener exists because the mine tab is already the current page, so a tap
        // neither navigates nor reloads anything.
        binding.bottomNav.llTabMine.setOnClickListener { }
    }

    private fun updateBottomNav() {
        setNavItem(binding.bottomNav.tvTabHome, binding.bottomNav.ivTabHome, false)
        setNavItem(binding.bottomNav.tvTabMine, binding.bottomNav.ivTabMine, true)
    }

    private fun setNavItem(textView: TextView, imageView: ImageView, selected: Boolean) {
        // Picks one of two hex colours and applies it to both the label text and the icon tint;
        // for example, selected=true gives #2B7FFF for both.
        val color = Color.parseColor(if (selected) COLOR_PRIMARY else COLOR_TEXT_SECOND)
        textView.setTextColor(color)
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
    }

    companion object {
        private const val COLOR_PRIMARY = "#2B7FFF"
        private const val COLOR_TEXT_SECOND = "#8A9099"

        private const val USE_GUIDE =
            "为保证游戏安全运行，请按步骤操作：\n" +
                "1、配置好你心仪的游戏装扮；\n" +
                "2、点击启动节点服务；\n" +
                "3、根据指引完成授权，进入游戏即可生效；\n\n" +
                "小贴士：开启服务时若发生闪退，请退出软件重新进入重试。\n\n" +
                "本软件永久免费公益！\n" +
                "请为了我们能免费继续运营，请多看广告支持我们。"
    }
}
