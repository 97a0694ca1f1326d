/*
 * Shows a paged list of ranked schools with pull-to-refresh, load-more, a filter sheet and native
 * ads in ad rows. Refresh, load-more and filter handlers set pageNum and the three filter fields,
 * then call viewModel.eduList. The eduListResult observer reads pageNum when a page arrives to
 * decide whether to replace or append rows. Filter changes and unlocking the first three rows only
 * take effect after a rewarded ad reports its reward on close. A native ad is requested the first
 * time each ad row's view attaches to the window.
 */
package com.pelroza.view.ui.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelroza.view.App
import com.pelroza.view.R
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.adaction.NativeAdStateDelegate
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseFragment
import com.pelroza.view.common.utils.AssetJsonLoader
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.data.model.remote.ranking.EduFilterOptions
import com.pelroza.view.databinding.FragmentRankingListBinding
import com.pelroza.view.ui.activity.home.SchoolDetailActivity
import com.pelroza.view.ui.adapter.RankingListAdapter
import com.pelroza.view.ui.dialog.EduFilterBottomSheet
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.pelroza.view.viewmodel.home.RankingListViewModel
import com.cssky.adadapter.model.AdEcpmInfo

/** 首页「榜单」Tab：院校排名列表，每页 20 条，上拉加载更多。 */
class RankingListFragment : BaseFragment<FragmentRankingListBinding, RankingListViewModel>() {

    private val TAG = "RankingListFragment"

    private val adapter = RankingListAdapter()
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * Shared by the request handlers and the observer: the observer compares it with 1 when a
     * result arrives, so it must still hold the page number that was requested.
     */
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Set only from a first-page result and shown in the subtitle; later pages never change it.
     */
    private var totalCount = 0L
    /**
     * Null means no filter on that dimension and is passed straight to eduList; choosing "全国" in
     * the sheet also stores null here.
     */
    private var selectedProvince: String? = null
    private var selectedCategory: String? = null
    private var selectedTag: String? = null
    /** 筛选弹窗 JSON 数据，懒加载一次，供整个 Fragment 生命周期内复用 */
    private val filterOptions: EduFilterOptions by lazy {
        AssetJsonLoader.loadEduFilterOptions(mContext)
    }
    /** 已懒加载原生广告的 AdHolder container，防止复用时重复加载 */
    private val adContainersLoaded = mutableSetOf<View>()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRankingListBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = RankingListViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 在 ViewBinding 就绪后立刻填默认 subtitle，总数未返回前显示占位符
        binding.rankingListSubtitle.text = getString(R.string.ranking_list_subtitle, "—")
    }

    override fun initObserver() {
        super.initObserver()
        // A result for page 1 replaces all rows and updates the total; any other page is appended,
        // e.g. pageNum 3 adds its records after pages 1 and 2.
        viewModel.eduListResult.observe(viewLifecycleOwner) { page ->
            val records = page.records
            if (pageNum == 1) adapter.setData(records) else adapter.addData(records)
            if (pageNum == 1) {
                totalCount = page.total
                binding.rankingListSubtitle.text =
                    getString(R.string.ranking_list_subtitle, totalCount.toString())
            }
            // The empty view shows only when the first page is empty; an empty later page leaves
            // the existing list visible.
            showEmptyState(pageNum == 1 && records.isEmpty())
            // A short page means the end: 20 records leave load-more on, 7 turn it off. If the
            // total is an exact multiple of 20, one more request returns an empty page before
            // load-more stops.
            if (records.size < pageSize) {
                binding.rankingListRefresh.setNoMoreData(true)
            }
        }
    }

    override fun initData() {
        super.initData()
        binding.rankingListRecycler.layoutManager = LinearLayoutManager(mContext)
        binding.rankingListRecycler.adapter = adapter
        // 广告懒加载：仅在 AdHolder 挂到窗口时才请求原生广告
        binding.rankingListRecycler.addOnChildAttachStateChangeListener(
            object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    val vh = binding.rankingListRecycler.getChildViewHolder(view)
                    // Only ad rows qualify, and the set check skips views that have already loaded
                    // an ad.
                    if (vh is RankingListAdapter.AdHolder && view !in adContainersLoaded) {
                        adContainersLoaded.add(view)
                        loadNativeAdInto(vh.adContainer)
                    }
                }
                override fun onChildViewDetachedFromWindow(view: View) {}
            },
        )

        // 按当前筛选条件加载第一页
        viewModel.eduList(pageNum, pageSize, selectedProvince, selectedCategory, selectedTag)

        refreshFilterButtonText()
    }

    override fun initClick() {
        super.initClick()
        binding.rankingListRefresh.setOnRefreshListener {
            pageNum = 1
            // Without this reset, a list that once reached its end would keep load-more disabled
            // after the refresh.
            binding.rankingListRefresh.resetNoMoreData()
            viewModel.eduList(pageNum, pageSize, selectedProvince, selectedCategory, selectedTag)
            // The spinner stops as soon as the request is issued, not when its data arrives.
            binding.rankingListRefresh.finishRefresh()
        }
        binding.rankingListRefresh.setOnLoadMoreListener {
            // Incremented before the request, so the observer sees a value other than 1 and
            // appends.
            pageNum++
            viewModel.eduList(pageNum, pageSize, selectedProvince, selectedCategory, selectedTag)
            binding.rankingListRefresh.finishLoadMore()
        }
        binding.rankingFilterBtn.setOnClickListener { showEduFilterSheet() }
        adapter.onItemClick = { row -> handleSchoolClick(row) }
    }

    // ── 点击分流 ───────────────────────────────────────────────────────────────

    private fun handleSchoolClick(row: RankingListAdapter.Row.SchoolRow) {
        val item = row.school
        val univUp = item.univUp
        // Branch order matters: a locked top-3 row always plays the unlock ad first, and once
        // revealed the same click falls through to the detail page or the toast.
        when {
            // 位置 1～3：未解锁时播放激励广告解锁
            row.rank in 1..3 && !adapter.isRevealed(item.id) -> {
                playUnlockReward(AdTrigger.CP_HOME_RANKING_ITEM_UNLOCK) {
                    adapter.reveal(item.id)
                }
            }
            // 有 univUp 跳院校详情页
            !univUp.isNullOrBlank() -> {
                SchoolDetailActivity.start(requireContext(), univUp)
            }
            // 无 univUp 降级 Toast
            else -> ToastUtil.showMessage(R.string.ranking_school_toast_detail)
        }
    }

    // ── 激励广告回调包装 ────────────────────────────────────────────────────────

    /**
     * 播放激励广告，广告关闭时若奖励已到达则回调 [onRewarded]。
     */
    private fun playUnlockReward(trigger: AdTrigger, onRewarded: () -> Unit) {
        // A fresh group id is generated for every play.
        val adGroupUniqueId = AdIdGenerator.generateIdForAdGroupId()
        AdShowManager.showRewardAd(
            requireActivity(),
            object : RewardAdStateDelegate(
                adsViewModel,
                trigger.value,
                adGroupUniqueId,
                loadingDialog = (activity as BaseActivity<*, *>).loadingDialog,
            ) {
                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    // Closing the ad before the reward arrives skips onRewarded, so nothing is
                    // unlocked or applied.
                    if (!isRewardArrived()) return
                    onRewarded()
                }
            },
            App.isVIP(),
        )
    }

    /** 向 AdHolder 的容器加载原生广告。 */
    private fun loadNativeAdInto(container: FrameLayout) {
        AdShowManager.showNativeAd(
            requireActivity(),
            container,
            object : NativeAdStateDelegate(adsViewModel, AdTrigger.CP_TIP_DIALOG_BOTTOM.value) {
                override fun onAdShow(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdShow(adEcpmInfo, transId)
                    // 底部留 10dp 间距
                    (container.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        // Converts 10dp to pixels by screen density, e.g. density 3.0 gives a 30px
                        // bottom margin.
                        it.bottomMargin = (container.resources.displayMetrics.density * 10).toInt()
                        container.layoutParams = it
                    }
                }
            },
            App.isVIP(),
        )
    }

    // ── 筛选 BottomSheet 逻辑 ────────────────────────────────────────────────────

    private fun showEduFilterSheet() {
        // Local to one sheet instance. Each selection overwrites the last, so only the final
        // choice before dismissal is applied.
        var pendingType: EduFilterBottomSheet.FilterType? = null
        var pendingValue: String? = null

        val sheet = EduFilterBottomSheet(
            mContext,
            filterOptions,
            selectedProvince,
            selectedCategory,
            selectedTag,
        )
            .setOnSelectedListener { type, value ->
                pendingType = type
                pendingValue = value
            }
        sheet.setOnClearedListener {
            // Resetting the pending choice stops the later dismiss from applying a selection made
            // before Clear.
            pendingType = null
            pendingValue = null
            clearEduFilter()
        }
        // 关闭弹窗时若有待应用的选择，看完广告后再生效
        sheet.setOnDismissListener {
            val t = pendingType
            val v = pendingValue
            // Nothing happens unless a selection was made and not cleared; closing the sheet
            // without choosing loads nothing.
            if (t != null && v != null) {
                // Cleared before the ad plays, so a second dismiss callback cannot apply the same
                // choice twice.
                pendingType = null
                pendingValue = null
                applyEduFilterAfterAd(t, v)
            }
        }
        sheet.show()
    }

    private fun clearEduFilter() {
        selectedProvince = null
        selectedCategory = null
        selectedTag = null
        refreshFilterButtonText()
        // 清空时直接加载汇总数据，不需要看广告
        adapter.setData(emptyList())
        // The empty view stays visible until page 1 arrives; the observer hides it again if that
        // page has records.
        showEmptyState(true)
        pageNum = 1
        binding.rankingListRefresh.resetNoMoreData()
        viewModel.eduList(pageNum, pageSize, null, null, null)
    }

    private fun applyEduFilterAfterAd(type: EduFilterBottomSheet.FilterType, value: String) {
        // If the ad closes without a reward, the selection is dropped and the current filters and
        // list stay unchanged.
        playUnlockReward(AdTrigger.CP_HOME_RANKING_WATCH) {
            // Computed for every type but used only for PROVINCE; a category or tag value is
            // stored exactly as chosen.
            val provinceValue = if (value == "全国") null else value
            when (type) {
                EduFilterBottomSheet.FilterType.PROVINCE -> selectedProvince = provinceValue
                EduFilterBottomSheet.FilterType.CATEGORY -> selectedCategory = value
                EduFilterBottomSheet.FilterType.TAG -> selectedTag = value
            }
            refreshFilterButtonText()
            // Any filter change restarts from page 1 so the observer replaces the rows instead of
            // appending filtered results to the old list.
            pageNum = 1
            binding.rankingListRefresh.resetNoMoreData()
            viewModel.eduList(pageNum, pageSize, selectedProvince, selectedCategory, selectedTag)
        }
    }

    private fun refreshFilterButtonText() {
        // Active filters join in province, category, tag order, e.g. a province and a tag become
        // "province·tag"; with none set the plain label is used.
        val activeParts = listOfNotNull(selectedProvince, selectedCategory, selectedTag)
        binding.rankingFilterBtn.text = if (activeParts.isEmpty()) {
            getString(R.string.ranking_filter_btn)
        } else {
            getString(R.string.ranking_filter_btn_active, activeParts.joinToString("·"))
        }
    }

    // ── 空状态 ───────────────────────────────────────────────────────────────────

    private fun showEmptyState(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden empty view takes no layout space.
        binding.rankingEmptyState.root.visibility = if (show) View.VISIBLE else View.GONE
    }

}
