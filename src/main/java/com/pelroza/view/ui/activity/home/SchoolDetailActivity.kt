/*
 * Shows the detail screen for the school code passed in the launch intent. initData reads the code
 * and asks the view model for the details, and the observer hands each result to bind, which fills
 * the hero, intro, reason and contact sections. The reason and contact sections start hidden
 * behind overlays. Tapping an unlock button plays a rewarded ad, and only a granted reward reveals
 * the section and records the code in a companion set. Those sets let later screens for the same
 * school skip the ad until the process ends.
 */
package com.pelroza.view.ui.activity.home

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.pelroza.view.App
import com.pelroza.view.R
import com.pelroza.view.ad.AdIdGenerator
import com.pelroza.view.ad.AdShowManager
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.adaction.RewardAdStateDelegate
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.utils.ToastUtil
import com.pelroza.view.data.model.remote.ranking.SchoolDetailData
import com.pelroza.view.databinding.ActivitySchoolDetailBinding
import com.pelroza.view.databinding.ItemSchoolDetailContactRowBinding
import com.pelroza.view.viewmodel.ads.AdsViewModel
import com.pelroza.view.viewmodel.home.SchoolDetailViewModel
import com.cssky.adadapter.model.AdEcpmInfo

/**
 * 学校详情页：
 * 顶栏 → hero（学校名 + tags + 简介）→ 申请原因（需解锁）→ 联系方式（需解锁）。
 */
class SchoolDetailActivity : BaseActivity<ActivitySchoolDetailBinding, SchoolDetailViewModel>() {

    private val TAG = "SchoolDetailActivity"

    override fun getViewBinding(): ActivitySchoolDetailBinding = ActivitySchoolDetailBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<SchoolDetailViewModel> = SchoolDetailViewModel::class.java

    /**
     * Taken from the App singleton on first use and passed to every reward delegate this screen
     * creates.
     */
    private val adsViewModel: AdsViewModel by lazy { App.adsViewModel }

    /**
     * Set once in initData; both the unlock sets and the click handlers look schools up by this
     * code.
     */
    private var univUp: String = ""
    private var reasonUnlocked = false
    private var contactUnlocked = false

    override fun initData() {
        super.initData()
        // A missing or empty extra shows a toast and finishes; the return keeps eduDetail from
        // being called with an empty code.
        univUp = intent.getStringExtra(EXTRA_UNIV_UP).orEmpty()
        if (univUp.isEmpty()) {
            ToastUtil.showMessage(R.string.school_detail_contact_empty)
            finish()
            return
        }
        viewModel.eduDetail(univUp)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.eduDetailResult.observe(this) { detail ->
            bind(detail)
        }
    }

    override fun initClick() {
        super.initClick()
        binding.toolbarBack.setOnClickListener { finish() }
        binding.schoolReasonUnlockBtn.setOnClickListener { onReasonUnlockClick() }
        binding.schoolContactUnlockBtn.setOnClickListener { onContactUnlockClick() }
    }

    /** 绑定学校详情数据。 */
    private fun bind(detail: SchoolDetailData) {
        binding.schoolHeroName.text = detail.univNameCn.orEmpty()
        // 英文名为空时隐藏
        binding.schoolHeroNameEn.text = detail.univNameEn.orEmpty()
        // isNullOrBlank also hides a name made only of whitespace, even though its text was still
        // assigned above.
        binding.schoolHeroNameEn.isVisible = !detail.univNameEn.isNullOrBlank()

        // tags
        binding.schoolHeroTags.removeAllViews()
        // Views are cleared before adding, so a repeated emission of the detail does not duplicate
        // tags.
        val tags = detail.tagList()
        tags.forEachIndexed { idx, tag ->
            val tv = makeTagView(tag)
            // The view is added first so the parent has assigned its layout params before they are
            // read below.
            binding.schoolHeroTags.addView(tv)
            // Only tags before the last get an end margin, so three tags get gaps after the first
            // two and none trailing; params that are not LinearLayout ones are left unchanged.
            if (idx != tags.lastIndex) {
                val lp = tv.layoutParams as? LinearLayout.LayoutParams
                if (lp != null) {
                    lp.marginEnd = dp(8)
                    tv.layoutParams = lp
                }
            }
        }
        binding.schoolHeroTags.isVisible = tags.isNotEmpty()

        // intro
        binding.schoolDetailIntro.text = detail.intro.orEmpty()
        binding.introCard.isVisible = !detail.intro.isNullOrBlank()

        // 本次进程内已解锁过的学校直接展示
        if (unlockedReasonSchools.contains(univUp)) reasonUnlocked = true
        if (unlockedContactSchools.contains(univUp)) contactUnlocked = true

        // 申请原因
        binding.schoolReasonContent.text = detail.applyReason.orEmpty()
        applyReasonLockState()

        // 联系方式
        fillContactRow(
            binding.schoolContactRowPhone,
            getString(R.string.school_detail_contact_phone),
            detail.phone
        )
        fillContactRow(
            binding.schoolContactRowEmail,
            getString(R.string.school_detail_contact_email),
            detail.email
        )
        fillContactRow(
            binding.schoolContactRowOfficial,
            getString(R.string.school_detail_contact_official),
            detail.officialUrl
        )
        // A blank address is turned into null so the row shows the same placeholder as the other
        // empty fields.
        fillContactRow(
            binding.schoolContactRowAddress,
            getString(R.string.school_detail_contact_address),
            detail.addressText().takeIf { it.isNotBlank() }
        )
        applyContactLockState()
    }

    private fun makeTagView(tag: String): TextView = TextView(this).apply {
        text = tag
        setTextColor(0xFFFFFFFF.toInt())
        textSize = 11f
        setBackgroundResource(R.drawable.school_hero_tag_bg)
        val hPad = dp(8)
        val vPad = dp(3)
        setPadding(hPad, vPad, hPad, vPad)
    }

    private fun fillContactRow(
        rowBinding: ItemSchoolDetailContactRowBinding,
        label: String,
        value: String?
    ) {
        rowBinding.contactRowLabel.text = label
        // Null or blank values fall back to the empty-contact string.
        rowBinding.contactRowValue.text =
            value?.takeIf { it.isNotBlank() } ?: getString(R.string.school_detail_contact_empty)
    }

    private fun applyReasonLockState() {
        binding.schoolReasonContent.isVisible = reasonUnlocked
        binding.schoolReasonOverlay.isVisible = !reasonUnlocked
    }

    private fun applyContactLockState() {
        binding.schoolContactContent.isVisible = contactUnlocked
        binding.schoolContactOverlay.isVisible = !contactUnlocked
    }

    /**
     * Truncates rather than rounds: at density 2.75, dp(8) gives 22 pixels.
     */
    private fun dp(v: Int): Int =
        (v * resources.displayMetrics.density).toInt()

    private fun onReasonUnlockClick() {
        if (reasonUnlocked) return
        // Covers a school unlocked on another screen after this one was bound, revealing it
        // without another ad.
        if (unlockedReasonSchools.contains(univUp)) {
            reasonUnlocked = true
            applyReasonLockState()
            return
        }
        playUnlockReward(AdTrigger.CP_HOME_RANKING_REASON_UNLOCK, isReason = true)
    }

    private fun onContactUnlockClick() {
        if (contactUnlocked) return
        if (unlockedContactSchools.contains(univUp)) {
            contactUnlocked = true
            applyContactLockState()
            return
        }
        playUnlockReward(AdTrigger.CP_HOME_RANKING_CONTACT_UNLOCK, isReason = false)
    }

    private fun playUnlockReward(trigger: AdTrigger, isReason: Boolean) {
        // A fresh group id is generated for each play.
        val adGroupId = AdIdGenerator.generateIdForAdGroupId()
        AdShowManager.showRewardAd(
            this,
            object : RewardAdStateDelegate(
                adsViewModel,
                trigger.value,
                adGroupId,
                false,
                0,
                loadingDialog
            ) {
                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    // Closing the ad without the reward leaves the section locked, so the button
                    // can be tapped again.
                    if (!isRewardArrived()) return
                    if (isReason) {
                        // Adding the code to the shared set is what lets later screens for this
                        // school skip the ad.
                        unlockedReasonSchools.add(univUp)
                        reasonUnlocked = true
                        applyReasonLockState()
                    } else {
                        unlockedContactSchools.add(univUp)
                        contactUnlocked = true
                        applyContactLockState()
                    }
                }
            },
            App.isVIP()
        )
    }

    companion object {
        const val EXTRA_UNIV_UP = "extra_univ_up"

        /** 本次进程内已解锁的学校（univUp），再次进入无需看广告直接展示。 */
        private val unlockedReasonSchools: MutableSet<String> = mutableSetOf()
        /**
         * Both sets live in the companion, so every instance of this screen shares them; they are
         * held only in memory and are empty again after the process restarts.
         */
        private val unlockedContactSchools: MutableSet<String> = mutableSetOf()

        /**
         * Launching through this helper ensures the extra is set; an empty code still reaches
         * initData, which finishes at once.
         */
        fun start(context: Context, univUp: String) {
            context.startActivity(Intent(context, SchoolDetailActivity::class.java).apply {
                putExtra(EXTRA_UNIV_UP, univUp)
            })
        }
    }
}
