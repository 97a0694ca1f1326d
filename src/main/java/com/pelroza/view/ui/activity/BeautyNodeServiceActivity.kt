/*
 * Drives a list of steps where each unfinished step is unlocked by a rewarded ad and then marked
 * done in BeautyStore after a 3-second delay. The launch button appears only once BeautyStore
 * reports that every step is done. Step progress and the loading step are kept in BeautyStore, and
 * refreshUi rereads them after each change and whenever the view model's state emits. Launching
 * shows a loading dialog and calls AppExitUtil.exit either when the dialog reports it has finished
 * or after an 11-second fallback, and hasExited lets only the first of these through. Both delayed
 * runnables go through the shared mainHandler and are removed in onDestroy.
 */
package com.pelroza.view.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.BeautyRewardHelper
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.AppExitUtil
import com.pelroza.view.common.utils.BeautyStore
import com.pelroza.view.common.utils.applyBoldFont
import com.pelroza.view.common.utils.collectBoldTextViews
import com.pelroza.view.common.utils.mainHandler
import com.pelroza.view.config.BeautyResource
import com.pelroza.view.databinding.ActivityBeautyNodeServiceBinding
import com.pelroza.view.ui.adapter.BeautyNodeAdapter
import com.pelroza.view.ui.dialog.beauty.BeautyLoadingDialog
import com.pelroza.view.viewmodel.beauty.BeautyViewModel

/**
 * 美化「节点服务」页
 *
 * 每个步骤先看激励广告，随后 3 秒加载后标记完成；全部完成后显示启动节点服务，
 * 点击后播放加载动画，完成后退出应用。
 */
class BeautyNodeServiceActivity :
    BaseActivity<ActivityBeautyNodeServiceBinding, BeautyViewModel>() {

    private lateinit var nodeAdapter: BeautyNodeAdapter
    /**
     * The helper is built on first use, when onStepClick first shows an ad, and is then reused;
     * each click sets a new result callback before calling showAd.
     */
    private val rewardHelper: BeautyRewardHelper by lazy {
        BeautyRewardHelper(
            this,
            loadingDialog,
            AdTrigger.CP_BEAUTY_NODE_STEP_REWARD
        )
    }
    /**
     * A value of -1 means no step is loading; any other value is the index that stepDoneRunnable
     * passes to BeautyStore.setNodeStepDone.
     */
    private var loadingStep: Int = -1
    private var hasExited: Boolean = false

    /**
     * Runs STEP_LOADING_MS after a reward: it marks the loading step done, resets the in-memory
     * and stored loading step to -1, then redraws.
     */
    private val stepDoneRunnable = object : Runnable {
        override fun run() {
            if (loadingStep >= 0) {
                BeautyStore.setNodeStepDone(loadingStep, true)
            }
            loadingStep = -1
            BeautyStore.setNodeLoadingStep(-1)
            refreshUi()
        }
    }

    private val exitRunnable = Runnable {
        exitApp()
    }

    override fun getViewBinding(): ActivityBeautyNodeServiceBinding =
        ActivityBeautyNodeServiceBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<BeautyViewModel> = BeautyViewModel::class.java

    override fun initData() {
        nodeAdapter = BeautyNodeAdapter(this)
        binding.rvSteps.layoutManager = LinearLayoutManager(this)
        binding.rvSteps.adapter = nodeAdapter

        nodeAdapter.setData(BeautyResource.nodeSteps)

        nodeAdapter.onStepClick = { index -> onStepClick(index) }

        refreshUi()
        val boldViews = collectBoldTextViews(binding.root)
        binding.root.post {
            applyBoldFont(boldViews)
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.state.observe(this) { refreshUi() }
    }

    override fun initClick() {
        binding.ivBack.setOnClickListener { finish() }

        binding.tvLaunchNode.setOnClickListener {
            launchNode()
        }
    }

    /**
     * Cancels the pending step and exit runnables so they cannot update views or exit after this
     * activity is destroyed.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacks(stepDoneRunnable)
        mainHandler.removeCallbacks(exitRunnable)
        super.onDestroy()
    }

    private fun refreshUi() {
        // Redraws every row, because any step's state may have changed.
        nodeAdapter.notifyDataSetChanged()
        val allDone = BeautyStore.isAllNodeStepsDone()
        binding.tvLaunchNode.visibility = if (allDone) View.VISIBLE else View.GONE
        binding.tvNodeState.text = if (allDone) "节点服务运行中" else "节点服务未运行"
    }

    private fun onStepClick(index: Int) {
        // Taps on a step that is already done are ignored, so no ad is shown for them.
        if (BeautyStore.isNodeStepDone(index)) return

        rewardHelper.setOnResult { rewarded ->
            if (rewarded) {
                loadingStep = index
                BeautyStore.setNodeLoadingStep(index)
                refreshUi()
                // Removing first leaves only the latest rewarded step pending; if a second step is
                // rewarded within 3 seconds, the earlier step is never marked done.
                mainHandler.removeCallbacks(stepDoneRunnable)
                mainHandler.postDelayed(stepDoneRunnable, STEP_LOADING_MS)
            }
        }
        rewardHelper.showAd()
    }

    private fun launchNode() {
        val dialog = BeautyLoadingDialog(this)
        dialog.setOnFinished {
            dialog.dismiss()
            exitApp()
        }
        dialog.show()
        // 兜底：动画回调异常则到点退出
        mainHandler.postDelayed(exitRunnable, EXIT_FALLBACK_DELAY_MS)
    }

    private fun exitApp() {
        // Called from both the dialog callback and exitRunnable; the flag lets only the first call
        // proceed, and the removal stops the fallback after a normal finish.
        if (hasExited) return
        hasExited = true
        mainHandler.removeCallbacks(exitRunnable)
        AppExitUtil.exit(this)
    }

    companion object {
        private const val STEP_LOADING_MS = 3_000L
        private const val EXIT_FALLBACK_DELAY_MS = 11_000L
    }
}
