/*
 * Shows setting rows that are either a switch or a single-choice row of option labels built in
 * code. Unlock state, switch state and the selected option are all read from BeautyStore by item
 * id, with unlock checked under BeautyTab.SETTING. Locked rows show a lock icon and a cover that
 * sends taps to onItemClick. Unlocked taps write to BeautyStore first and then fire the matching
 * callback. Option taps rebind every row; switch toggles rebind nothing.
 */
package com.pelroza.view.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.common.utils.BeautyStore
import com.pelroza.view.common.utils.applyFontKeepBold
import com.pelroza.view.config.BeautySettingItem
import com.pelroza.view.config.BeautySettingType
import com.pelroza.view.config.BeautyTab

/**
 * 美妆页 - 妆容设定 Tab 布局 Adapter。
 *
 * 两种 item type：
 * - 开关型 (1)：左标题 + SwitchCompat（开关）
 * - 其他：左标题 + 多个可选标签（单选）
 *
 * 锁定状态：显示锁图标与锁态覆盖层。
 *
 * 点击回调：
 * - [onItemClick]：锁态覆盖层点击
 * - [onOptionSelected]：单选标签选中
 * - [onSwitchChanged]：开关状态变化
 */
class BeautySettingAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BeautySettingAdapter.MyHolder>() {

    /** 数据回调：锁态覆盖层点击事件。 */
    var onItemClick: ((BeautySettingItem) -> Unit)? = null

    /** 数据回调：单选标签被选中。 */
    var onOptionSelected: ((BeautySettingItem, optionIndex: Int) -> Unit)? = null

    /** 数据回调：开关状态变化。 */
    var onSwitchChanged: ((BeautySettingItem) -> Unit)? = null

    private var dataBean: List<BeautySettingItem> = mutableListOf()

    fun setData(list: List<BeautySettingItem>) {
        this.dataBean = list.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Using item.type as the view type keeps recycling within rows of the same type, even though
     * every type inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int = dataBean[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.item_beauty_setting, parent, false)
        v.applyFontKeepBold()
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = dataBean[position]
        val isUnlocked = BeautyStore.isItemUnlocked(BeautyTab.SETTING, item.id)

        // 标题 + 描述
        holder.tvSettingTitle.text = item.title
        holder.tvSettingDesc.text = item.desc

        // 锁图标：解锁态隐藏
        holder.ivSettingLock.visibility = if (isUnlocked) View.GONE else View.VISIBLE

        // 锁态覆盖层：盖在真实控件（开关/标签）之上，点击交由 onItemClick 处理。
        holder.flLockCover.visibility = if (isUnlocked) View.GONE else View.VISIBLE
        // The listener is always attached, but it can only be reached while the cover is visible,
        // that is, while the row is locked.
        holder.flLockCover.setOnClickListener { onItemClick?.invoke(item) }

        if (item.type == BeautySettingType.SWITCH) {
            // 开关型：左标题 + 右 SwitchCompat
            holder.llOptions.visibility = View.GONE
            holder.swSetting.visibility = View.VISIBLE
            // The old listener is cleared before isChecked is restored. Otherwise, on a recycled
            // holder, the previous row's listener would fire and toggle that row's setting.
            holder.swSetting.setOnCheckedChangeListener(null)
            holder.swSetting.isChecked = BeautyStore.isSettingSwitchOn(item.id)
            // 锁态：开关可见但不可触摸
            holder.swSetting.isEnabled = isUnlocked
            holder.swSetting.alpha = if (isUnlocked) 1.0f else 0.4f
            // The listener toggles the stored value rather than writing the new checked state.
            // Store and switch therefore stay in step only if they agreed before the change.
            holder.swSetting.setOnCheckedChangeListener { _, _ ->
                if (!isUnlocked) {
                    // 锁态回弹，不改变状态
                    holder.swSetting.isChecked = BeautyStore.isSettingSwitchOn(item.id)
                    return@setOnCheckedChangeListener
                }
                BeautyStore.toggleSettingSwitch(item.id)
                onSwitchChanged?.invoke(item)
            }
        } else {
            // 选项型：可选标签（单选互斥）
            holder.llOptions.visibility = View.VISIBLE
            holder.swSetting.visibility = View.GONE
            bindOptions(holder, item, isUnlocked)
        }
    }

    private fun bindOptions(holder: MyHolder, item: BeautySettingItem, isUnlocked: Boolean) {
        // Labels are rebuilt on each bind; without clearing, a recycled row would pile up labels
        // from earlier items.
        holder.llOptions.removeAllViews()
        // If the stored index matches no option, no label is highlighted.
        val idx = BeautyStore.settingOptionIndex(item.id)
        item.options.forEachIndexed { i, text ->
            TextView(mContext).apply {
                this.text = text
                textSize = 12f
                gravity = Gravity.CENTER
                setPadding(dp(10), 0, dp(10), 0)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dp(28)
                ).apply {
                    // Only labels after the first get a start margin, so the gaps sit between
                    // labels.
                    if (i > 0) marginStart = dp(8)
                }
                val sel = i == idx
                setBackgroundResource(
                    if (sel) R.drawable.bg_cp_option_selected else R.drawable.bg_cp_option_normal
                )
                setTextColor(if (sel) Color.WHITE else Color.parseColor("#1A1D24"))
                // 锁定态：选项半透明显示。
                alpha = if (isUnlocked) 1.0f else 0.4f
                setOnClickListener {
                    // This guard repeats the cover's blocking in case a tap reaches a label while
                    // the row is locked.
                    if (!isUnlocked) return@setOnClickListener
                    BeautyStore.selectSettingOption(item.id, i)
                    onOptionSelected?.invoke(item, i)
                    // Rebinding all rows is what moves the highlight off the previously selected
                    // label in this row.
                    notifyDataSetChanged()
                }
            }.also { holder.llOptions.addView(it) }
        }
    }

    /**
     * The result is truncated, not rounded. For example, at density 2.75, dp(10) gives 27.5, which
     * becomes 27.
     */
    private fun dp(v: Int): Int = (v * mContext.resources.displayMetrics.density).toInt()

    override fun getItemCount(): Int = dataBean.size

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSettingTitle: TextView = itemView.findViewById(R.id.tvSettingTitle)
        val tvSettingDesc: TextView = itemView.findViewById(R.id.tvSettingDesc)
        val ivSettingLock: View = itemView.findViewById(R.id.ivSettingLock)
        val llOptions: LinearLayout = itemView.findViewById(R.id.llOptions)
        val swSetting: SwitchCompat = itemView.findViewById(R.id.swSetting)
        /** 锁态覆盖层。 */
        val flLockCover: View = itemView.findViewById(R.id.flLockCover)
    }
}
