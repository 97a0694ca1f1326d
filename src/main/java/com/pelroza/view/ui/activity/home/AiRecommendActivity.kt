/*
 * Shows a recommendation form with one numeric score input and four picker rows, filled from
 * asset-loaded picker options. Each picker row owns a mutable selection list that is replaced
 * wholesale on each dialog result and mirrored into the row's summary text. Options must be loaded
 * before any row is bound. Submit passes this screen's ad trigger and title strings to
 * playMultiRewardAndExitApp, and back finishes the activity.
 */
package com.pelroza.view.ui.activity.home

import android.text.InputType
import android.view.View
import com.pelroza.view.R
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.common.utils.AssetJsonLoader
import com.pelroza.view.data.model.HomePickerOptions
import com.pelroza.view.databinding.ActivityAiRecommendBinding
import com.pelroza.view.databinding.LayoutFormRowInputBinding
import com.pelroza.view.databinding.LayoutFormRowPickerBinding
import com.pelroza.view.ui.common.PickerSummaryFormatter
import com.pelroza.view.ui.common.playMultiRewardAndExitApp
import com.pelroza.view.ui.dialog.PickerSheetDialog

class AiRecommendActivity : BaseActivity<ActivityAiRecommendBinding, BaseViewModel>() {

    /**
     * Set in initData before the rows that read it are bound.
     */
    private lateinit var options: HomePickerOptions
    /**
     * The same list instances are captured by the row click listeners, so they are cleared and
     * refilled rather than replaced.
     */
    private val subjectSel = mutableListOf<String>()
    private val interestSel = mutableListOf<String>()
    private val jobSel = mutableListOf<String>()
    private val excludeSel = mutableListOf<String>()

    override fun getViewBinding(): ActivityAiRecommendBinding {
        return ActivityAiRecommendBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        options = AssetJsonLoader.loadHomePickerOptions(this)
        // Subject takes one choice; interest, job and exclusion below take up to three.
        bindPickerRow(binding.rowSubject, R.string.form_label_subject, options.subjectType, 1, subjectSel)
        bindInputRow(binding.rowScore, R.string.form_label_score)
        bindPickerRow(binding.rowInterest, R.string.form_label_interest, options.interestDirection, 3, interestSel)
        bindPickerRow(binding.rowJob, R.string.form_label_job, options.jobPreference, 3, jobSel)
        bindPickerRow(binding.rowExclude, R.string.form_label_exclude, options.excludeDirection, 3, excludeSel)
        binding.btnSubmit.setOnClickListener {
            playMultiRewardAndExitApp(
                trigger = AdTrigger.CP_HOME_AI_RECOMMEND_WATCH,
                dialogTitle = getString(R.string.home_feature_ai_recommend_title),
                dialogSubtitle = getString(R.string.multi_ad_unlock_subtitle_ai_recommend),
            )
        }
        binding.toolbarBack.setOnClickListener { finish() }
    }

    private fun bindPickerRow(
        row: LayoutFormRowPickerBinding,
        labelRes: Int,
        items: List<String>,
        maxSelect: Int,
        current: MutableList<String>,
    ) {
        row.formRowLabel.text = getString(labelRes)
        // Uses a copy of the current contents, which is empty on first bind, so the row starts
        // with the empty-state text.
        updatePickerValue(row, current.toList())
        row.root.setOnClickListener {
            // Each tap builds a fresh dialog seeded with a snapshot of the stored selection, so
            // reopening shows the last confirmed choice.
            PickerSheetDialog(
                this,
                getString(labelRes),
                items,
                maxSelect,
                current.toList(),
            ).setOnResultListener { selected ->
                current.clear()
                // The result fully replaces the old selection; choosing [X] after [Y, Z] stores
                // only [X].
                current.addAll(selected)
                updatePickerValue(row, selected)
            }.show()
        }
    }

    private fun bindInputRow(row: LayoutFormRowInputBinding, labelRes: Int) {
        row.formRowLabel.text = getString(labelRes)
        // Only the edit field stays visible for this row type.
        row.formRowValue.visibility = View.GONE
        row.formRowInput.apply {
            // Numeric input type asks for a digit keyboard for the score.
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = "请输入"
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
        }
    }

    private fun updatePickerValue(row: LayoutFormRowPickerBinding, selected: List<String>) {
        // When the formatter returns null, the "please select" prompt is shown.
        row.formRowValue.text = PickerSummaryFormatter.format(selected) ?: "请选择"
    }
}
