/*
 * Shows two ranking lists loaded from assets, switching between them with two tabs over a single
 * RecyclerView adapter. initData reads both lists up front, and the tab listener swaps the
 * adapter's data by tab position. Tapping the ad bar requests an interstitial ad through
 * AdShowManager, passing the VIP flag from App.
 */
package com.pelroza.view.ui.activity.home

import com.pelroza.view.App
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.adaction.IntersAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.common.utils.AssetJsonLoader
import com.pelroza.view.data.model.MajorRankingItem
import com.pelroza.view.databinding.ActivityMajorRankingBinding
import com.pelroza.view.ui.adapter.MajorRankingAdapter
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.LinearLayoutManager

class MajorRankingActivity : BaseActivity<ActivityMajorRankingBinding, BaseViewModel>() {

    /**
     * One adapter serves both tabs; only its data changes on tab switches.
     */
    private val adapter = MajorRankingAdapter()
    /**
     * Both lists are set in initData before the tab listener or adapter can read them.
     */
    private lateinit var redList: List<MajorRankingItem>
    private lateinit var blackList: List<MajorRankingItem>

    override fun getViewBinding(): ActivityMajorRankingBinding {
        return ActivityMajorRankingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        val data = AssetJsonLoader.loadMajorRanking(this)
        redList = data.red_list.list
        blackList = data.black_list.list

        binding.rankingList.layoutManager = LinearLayoutManager(this)
        binding.rankingList.adapter = adapter

        // This tab is added already selected, but the listener is registered afterwards, so that
        // selection fires no callback.
        binding.rankingTabs.addTab(binding.rankingTabs.newTab().setText(data.red_list.title), true)
        binding.rankingTabs.addTab(binding.rankingTabs.newTab().setText(data.black_list.title))
        binding.rankingTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to the red list and any other position maps to the black list.
                val list = if (tab.position == 0) redList else blackList
                adapter.setData(list)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Needed because the first tab's initial selection happened before the listener existed,
        // so nothing else would fill the list.
        adapter.setData(redList)
        binding.toolbarBack.setOnClickListener { finish() }
        binding.rankingAdBar.setOnClickListener {
            // startTimer is true on every tap of the ad bar, so each closed ad restarts the timer.
            AdShowManager.showIntersAd(
                this,
                object : IntersAdStateDelegate(
                    App.adsViewModel,
                    AdTrigger.CP_DIALOG_CLOSE_SHOW_INTERS.value,
                    startTimer = true,
                ) {},
                App.isVIP(),
            )
        }
    }
}
