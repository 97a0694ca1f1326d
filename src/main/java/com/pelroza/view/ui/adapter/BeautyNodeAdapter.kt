/*
 * Renders an ordered list of steps whose state comes from BeautyStore by list position, not by
 * item id. Each bind reads whether the row is done or loading, and whether it is the first
 * unfinished step; that decides which of the button, progress bar and done area show. The adapter
 * never writes to BeautyStore, so a row only changes after setData or another notify.
 */
package com.pelroza.view.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.common.utils.BeautyStore
import com.pelroza.view.common.utils.applyFontKeepBold
import com.pelroza.view.config.BeautyResource
import com.pelroza.view.config.BeautySettingItem

/**
 * 美妆页 - 节点间打造流程步骤列表 Adapter。
 *
 * 每个 Item 结构：步骤前缀 + 标题 + 描述 + 操作按钮 / 打造中进度条 / 已完成区域
 *
 * 渲染路径：
 * 1. 已完成 → 显示已完成区域及对应文字，隐藏按钮
 * 2. 打造中 → 显示 ProgressBar，隐藏按钮
 * 3. 当前待打造（可点击） → 主色按钮（可点击）
 * 4. 后续待打造（不可点击） → 灰底按钮（不可点击）
 *
 * 点击回调：[onStepClick]
 */
class BeautyNodeAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BeautyNodeAdapter.MyHolder>() {

    /** 步骤点击回调，仅当前待打造步骤会触发。 */
    var onStepClick: ((stepIndex: Int) -> Unit)? = null

    // ── 数据 ──────────────────────────────────────────────────────

    private var dataBean: List<BeautySettingItem> = mutableListOf()

    fun setData(list: List<BeautySettingItem>) {
        // The list is copied, so later edits to the caller's list have no effect until setData is
        // called again.
        this.dataBean = list.toMutableList()
        notifyDataSetChanged()
    }

    // ── Adapter 实现 ──────────────────────────────────────────────

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(mContext)
            .inflate(R.layout.item_beauty_node_step, parent, false)
        v.applyFontKeepBold()
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = dataBean[position]
        // A position past the end of the prefix table gets an empty prefix instead of an
        // exception.
        holder.tvStepPrefix.text = BeautyResource.nodeStepPrefixes.getOrElse(position) { "" }
        holder.tvStepTitle.text = item.title
        holder.tvStepDesc.text = item.desc

        // Step state is keyed by position, so the list order must match the step order that
        // BeautyStore uses.
        val done = BeautyStore.isNodeStepDone(position)
        val loading = BeautyStore.nodeLoadingStep() == position
        // If steps 0 and 1 are done and step 2 is not, firstUnfinishedStep returns 2. Only row 2
        // is pending; row 3 stays gray even though it is also unfinished.
        val isCurrentPending = !done && firstUnfinishedStep() == position

        // ── 操作按钮文字 ──
        holder.tvStepAction.text = "▶ ${item.options.firstOrNull() ?: ""}"

        // ── 按钮可见性 + 背景色 + 点击 ──
        holder.tvStepAction.visibility = if (done || loading) View.GONE else View.VISIBLE
        holder.pbStepLoading.visibility = if (loading) View.VISIBLE else View.GONE
        // A row that is both done and loading shows the progress bar and the done area together.
        holder.llStepDone.visibility = if (done) View.VISIBLE else View.GONE

        if (done) {
            holder.tvStepDone.text = BeautyResource.nodeStepDoneTexts.getOrElse(position) { "" }
        }

        // The background is set on every bind because holders are reused across positions.
        holder.tvStepAction.setBackgroundResource(
            if (isCurrentPending) R.drawable.bg_cp_btn_primary_radius else R.drawable.bg_cp_btn_gray
        )
        // isCurrentPending is captured at bind time, so the listener stays stale until the row is
        // rebound. On gray buttons the listener does nothing.
        holder.tvStepAction.setOnClickListener {
            if (isCurrentPending) onStepClick?.invoke(position)
        }
    }

    /** 返回第一个未完成步骤的下标；全部完成时返回列表长度。 */
    private fun firstUnfinishedStep(): Int {
        // This scans from the start on every bind, so the cost grows with list length.
        for (i in dataBean.indices) {
            if (!BeautyStore.isNodeStepDone(i)) return i
        }
        // Returning the size means no valid position matches once every step is done.
        return dataBean.size
    }

    override fun getItemCount(): Int = dataBean.size

    // ── ViewHolder ────────────────────────────────────────────────

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvStepPrefix: TextView = itemView.findViewById(R.id.tvStepPrefix)
        val tvStepTitle: TextView = itemView.findViewById(R.id.tvStepTitle)
        val tvStepDesc: TextView = itemView.findViewById(R.id.tvStepDesc)
        val tvStepAction: TextView = itemView.findViewById(R.id.tvStepAction)
        val pbStepLoading: ProgressBar = itemView.findViewById(R.id.pbStepLoading)
        val llStepDone: View = itemView.findViewById(R.id.llStepDone)
        val tvStepDone: TextView = itemView.findViewById(R.id.tvStepDone)
    }
}
