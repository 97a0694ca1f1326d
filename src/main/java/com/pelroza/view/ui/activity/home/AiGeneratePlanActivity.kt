/*
 * Shows a form whose picker choices come from options loaded out of app assets, with five
 * multi-choice picker rows and two numeric input rows for score and rank. Each picker row keeps
 * its own mutable selection list, and the on-screen summary is rebuilt from that list whenever a
 * dialog result arrives. initData must load options before binding rows, because every picker row
 * reads its item list from it. The submit button passes an ad trigger and two dialog strings to
 * playMultiRewardAndExitApp, and the back button finishes the activity.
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
import com.pelroza.view.databinding.ActivityAiGeneratePlanBinding
import com.pelroza.view.databinding.LayoutFormRowInputBinding
import com.pelroza.view.databinding.LayoutFormRowPickerBinding
import com.pelroza.view.ui.common.PickerSummaryFormatter
import com.pelroza.view.ui.common.playMultiRewardAndExitApp
import com.pelroza.view.ui.dialog.PickerSheetDialog

class AiGeneratePlanActivity : BaseActivity<ActivityAiGeneratePlanBinding, BaseViewModel>() {

    /**
     * Assigned once in initData; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var options: HomePickerOptions
    /**
     * Each list is the live selection store for one picker row; bindPickerRow keeps a reference
     * and mutates it in place, so these instances must not be reassigned.
     */
    private val provinceSel = mutableListOf<String>()
    private val subjectSel = mutableListOf<String>()
    private val citySel = mutableListOf<String>()
    private val majorSel = mutableListOf<String>()
    private val schoolTypeSel = mutableListOf<String>()

    override fun getViewBinding(): ActivityAiGeneratePlanBinding {
        return ActivityAiGeneratePlanBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        options = AssetJsonLoader.loadHomePickerOptions(this)
        bindPickerRow(
            binding.rowProvince,
            R.string.form_label_province,
            options.province,
            1,
            provinceSel,
        )
        // Province and subject allow one choice, while city, major and school type below allow up
        // to three; the number is handed unchanged to PickerSheetDialog as its limit.
        bindPickerRow(binding.rowSubject, R.string.form_label_subject, options.subjectType, 1, subjectSel)
        bindInputRow(binding.rowScore, R.string.form_label_score)
        bindInputRow(binding.rowRank, R.string.form_label_rank)
        bindPickerRow(binding.rowCity, R.string.form_label_city, options.intentionCity, 3, citySel)
        bindPickerRow(binding.rowMajor, R.string.form_label_major, options.majorPreference, 3, majorSel)
        bindPickerRow(
            binding.rowSchoolType,
            R.string.form_label_school_type,
            options.schoolType,
            3,
            schoolTypeSel,
        )
        binding.btnSubmit.setOnClickListener {
            playMultiRewardAndExitApp(
                trigger = AdTrigger.CP_HOME_AI_PLAN_WATCH,
                dialogTitle = getString(R.string.home_feature_ai_plan_title),
                dialogSubtitle = getString(R.string.multi_ad_unlock_subtitle_ai_plan),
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
        // At bind time the lists are still empty, so each row first shows whatever the formatter
        // or the fallback produces for no selection.
        updatePickerValue(row, current.toList())
        row.root.setOnClickListener {
            // The dialog gets a toList() copy, so its internal edits cannot touch the stored list
            // until a result is delivered.
            PickerSheetDialog(
                this,
                getString(labelRes),
                items,
                maxSelect,
                current.toList(),
            ).setOnResultListener { selected ->
                current.clear()
                // Clearing before adding replaces the old choice instead of merging with it:
                // picking [A] after [B, C] leaves just [A].
                current.addAll(selected)
                updatePickerValue(row, selected)
            }.show()
        }
    }

    private fun bindInputRow(row: LayoutFormRowInputBinding, labelRes: Int) {
        row.formRowLabel.text = getString(labelRes)
        // Hides the row's read-only value text so only the editable field is visible for typed
        // entries.
        row.formRowValue.visibility = View.GONE
        row.formRowInput.apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = "请输入"
            isFocusable = true
            isFocusableInTouchMode = true
            isClickable = true
        }
    }

    private fun updatePickerValue(row: LayoutFormRowPickerBinding, selected: List<String>) {
        // A null summary from the formatter falls back to the "please select" prompt text.
        row.formRowValue.text = PickerSummaryFormatter.format(selected) ?: "请选择"
    }
}
