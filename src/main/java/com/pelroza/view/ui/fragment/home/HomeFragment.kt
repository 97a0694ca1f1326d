/*
 * Builds the home screen: it fills a question list from a bundled JSON asset and wires five
 * feature tiles so that each one plays a rewarded ad before it acts. Question unlocks go through
 * showFaqRewardAd, which reveals that item's answer once the reward arrives. Tile taps go through
 * playFeatureReward, which stores each rewarded trigger value in a per-fragment set so later taps
 * on that tile skip the ad. Four tiles then open an activity, and the expert tile ends the app
 * instead.
 */
package com.pelroza.view.ui.fragment.home

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelroza.view.App
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseFragment
import com.pelroza.view.data.model.FaqItem
import com.pelroza.view.databinding.FragmentHomeBinding
import com.pelroza.view.ui.activity.home.AiGeneratePlanActivity
import com.pelroza.view.ui.activity.home.AiRecommendActivity
import com.pelroza.view.ui.activity.home.MajorRankingActivity
import com.pelroza.view.ui.activity.home.PickLeakSchoolsActivity
import com.pelroza.view.ui.adapter.FaqAdapter
import com.pelroza.view.viewmodel.home.HomeViewModel
import com.cssky.adadapter.model.AdEcpmInfo
import com.google.gson.Gson

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    private val TAG = "HomeFragment"

    private val faqAdapter = FaqAdapter()

    /**
     * The shared ads view model is read from App on first use and passed into every
     * RewardAdStateDelegate built here.
     */
    private val adsViewModel by lazy { App.adsViewModel }

    /** 会话级已激活的首页功能位奖励点位 value */
    private val unlockedRewardTriggers = mutableSetOf<String>()


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initData() {
        super.initData()
        binding.faqList.layoutManager = LinearLayoutManager(mContext)
        binding.faqList.adapter = faqAdapter
        // If loadFaqData fails it returns an empty list, so the list simply shows no rows.
        faqAdapter.setData(loadFaqData())

        faqAdapter.setOnUnlockListener { item ->
            showFaqRewardAd(item)
        }

        binding.featureAiPlan.setOnClickListener {
            playFeatureReward(AdTrigger.CP_HOME_AI_PLAN_WATCH) {
                startActivity(Intent(mContext, AiGeneratePlanActivity::class.java))
            }
        }
        binding.featureAiRecommend.setOnClickListener {
            playFeatureReward(AdTrigger.CP_HOME_AI_RECOMMEND_WATCH) {
                startActivity(Intent(mContext, AiRecommendActivity::class.java))
            }
        }
        binding.featurePickLeak.setOnClickListener {
            playFeatureReward(AdTrigger.CP_HOME_PICK_LEAK_WATCH) {
                startActivity(Intent(mContext, PickLeakSchoolsActivity::class.java))
            }
        }
        binding.featureRanking.setOnClickListener {
            playFeatureReward(AdTrigger.CP_HOME_RANKING_WATCH) {
                startActivity(Intent(mContext, MajorRankingActivity::class.java))
            }
        }
        binding.featureExpert.setOnClickListener {
            // 专家团奖励确认到账后直接退出当前 App，不跳转任何页面
            playFeatureReward(AdTrigger.CP_HOME_EXPERT_WATCH, exitOnRewarded = true)
        }
    }

    /** 常见问题点击激励广告：奖励到账后揭晓答案 */
    private fun showFaqRewardAd(item: FaqItem) {
        // Each show gets a new ad id. FAQ unlocks are never added to unlockedRewardTriggers, so
        // every question tap plays its own ad.
        val adId = AdIdGenerator.generateIdForAdGroupId()
        // The host activity must be a BaseActivity, or the cast that supplies the loading dialog
        // throws.
        AdShowManager.showRewardAd(
            requireActivity(),
            object : RewardAdStateDelegate(
                adsViewModel,
                AdTrigger.CP_HOME_FAQ_UNLOCK.value,
                adId,
                loadingDialog = (activity as BaseActivity<*, *>).loadingDialog,
                onRewardArrived = {
                    faqAdapter.reveal(item.id)
                }
            ) {},
            isVip = App.isVIP()
        )
    }

    /**
     * 【功能位奖励点击策略】
     * - 本会话中已拿到奖励的点位不再播放广告，直接执行对应操作。
     * - 否则播放激励广告，奖励到账后记入 [unlockedRewardTriggers] 再执行对应操作。
     */
    private fun playFeatureReward(
        rewardTrigger: AdTrigger,
        exitOnRewarded: Boolean = false,
        onRewarded: () -> Unit = {}
    ) {
        // For example, after one rewarded tap on the AI plan tile its value is in the set, so the
        // next tap starts AiGeneratePlanActivity with no ad.
        if (unlockedRewardTriggers.contains(rewardTrigger.value)) {
            if (exitOnRewarded) {
                // This closes every activity in the task, and System.exit then ends the process,
                // which also discards the unlocked set.
                requireActivity().finishAffinity()
                System.exit(0)
            } else {
                onRewarded.invoke()
            }
            return
        }
        val adId = AdIdGenerator.generateIdForAdGroupId()
        AdShowManager.showRewardAd(
            requireActivity(),
            object : RewardAdStateDelegate(
                adsViewModel,
                rewardTrigger.value,
                adId,
                loadingDialog = (activity as BaseActivity<*, *>).loadingDialog
            ) {
                // The outcome is handled only when the ad closes, after the base delegate's own
                // close handling has run.
                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    // If the ad is closed before the reward is confirmed, nothing is recorded and
                    // nothing runs, so the next tap shows the ad again.
                    if (!isRewardArrived()) return
                    unlockedRewardTriggers.add(rewardTrigger.value)
                    if (exitOnRewarded) {
                        requireActivity().finishAffinity()
                        System.exit(0)
                    } else {
                        onRewarded.invoke()
                    }
                }
            },
            isVip = App.isVIP()
        )
    }

    private fun loadFaqData(): List<FaqItem> {
        return try {
            val jsonStr = requireContext().assets.open("gaokao_volunteer_qa.json")
                .bufferedReader().use { it.readText() }
            // The asset must hold a top-level JSON array. Any read or parse exception is caught
            // below and turned into an empty list.
            Gson().fromJson(jsonStr, Array<FaqItem>::class.java).toList()
        } catch (e: Exception) {
            Log.e(TAG, "loadFaqData failed", e)
            emptyList()
        }
    }
}
