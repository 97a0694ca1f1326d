/*
 * Inflates the subclass's binding, sets it as content, applies the status-bar icon mode and
 * fetches an activity-scoped ViewModel, then runs the four init hooks in a fixed order. A shared
 * loading dialog is created lazily and is not shown when the page is finishing or destroyed.
 */
package com.pelroza.view.common.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.pelroza.view.ui.dialog.LoadingDialog

/**
 * Activity 基类：onCreate 中创建 binding 与 viewModel，然后依次调用
 * initView / initData / initObserver / initClick。
 */
abstract class BaseActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    lateinit var binding: VB
    lateinit var viewModel: VM

    /** 页面共用的加载弹窗，首次使用时创建 */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    abstract fun getViewBinding(): VB

    abstract fun getViewModelClass(): Class<VM>

    /** 状态栏是否使用深色图标（浅色背景） */
    open fun isStatusBarLightMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars =
            isStatusBarLightMode()
        // viewModel is assigned before the hooks run, so they can use it; reading it earlier
        // throws because it is lateinit.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        initView()
        initData()
        initObserver()
        initClick()
    }

    open fun initView() {}

    open fun initData() {}

    open fun initObserver() {}

    open fun initClick() {}

    fun showLoadingDialog() {
        if (!isFinishing && !isDestroyed && !loadingDialog.isShowing) loadingDialog.show()
    }

    fun dismissLoadingDialog() {
        // Calling this before any show still creates the lazy dialog just to check it.
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }
}
