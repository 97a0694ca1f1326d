/*
 * Shows a bottom sheet of string options in a three-column chip grid and hands the chosen options
 * to a result callback. With maxSelect of 1 or less, a chip tap reports that single option and
 * closes the sheet. With a larger maxSelect, taps toggle options in the selected set, capped at
 * maxSelect, and the confirm button reports the set. The view is built inside show(), not
 * onCreate, and the adapter holds only a copy of the selected set, so handleSelect pushes a fresh
 * copy after each change. Register the callback with setOnResultListener before the user picks.
 */
package com.pelroza.view.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelroza.view.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 通用底部选择弹框（BottomSheet）。
 *
 * 设计要点：
 *  - 单选 (maxSelect == 1)：点击立即选中并回调 + 关闭弹框；不显示底部按钮
 *  - 多选 (maxSelect > 1)：点击仅切换选中状态，不可超过 maxSelect；底部"确定"按钮回调全部已选项
 *  - 选项采用 3 列网格的 chip 样式
 *  - 选中态通过 isSelected 切换，本类不直接改背景
 */
class PickerSheetDialog(
    context: Context,
    private val title: String,
    private val options: List<String>,
    private val maxSelect: Int = 1,
    initialSelected: List<String> = emptyList(),
) : BottomSheetDialog(context, R.style.FullScreenDialog) {

    /**
     * Copied from initialSelected so toggling never alters the caller's list. The copy keeps
     * insertion order, which is the order reported on confirm.
     */
    private val selected: MutableSet<String> = initialSelected.toMutableSet()
    private var onResult: ((List<String>) -> Unit)? = null

    /**
     * Returns this so the listener can be chained between construction and show().
     */
    fun setOnResultListener(listener: (List<String>) -> Unit): PickerSheetDialog {
        onResult = listener
        return this
    }

    override fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_picker_sheet, null, false)
        setContentView(view)
        // 让外层背景透明
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        view.findViewById<TextView>(R.id.sheet_title).text = title
        view.findViewById<TextView>(R.id.sheet_hint).text =
            if (maxSelect <= 1) "单选" else "最多可选 $maxSelect 项"

        val list = view.findViewById<RecyclerView>(R.id.sheet_list)
        list.layoutManager = GridLayoutManager(context, 3)
        list.addItemDecoration(GridSpacingItemDecoration(3, dp(8)))
        list.adapter = ChipAdapter(options, selected.toSet()) { option, position ->
            handleSelect(option, position)
        }

        val cancel = view.findViewById<View>(R.id.sheet_cancel)
        val confirm = view.findViewById<View>(R.id.sheet_confirm)

        cancel.setOnClickListener { dismiss() }
        if (maxSelect <= 1) {
            confirm.visibility = View.GONE
        } else {
            confirm.setOnClickListener {
                // A new list is passed, so later toggles do not change what the callback received.
                onResult?.invoke(selected.toList())
                dismiss()
            }
        }
        super.show()
    }

    private fun handleSelect(option: String, position: Int) {
        if (maxSelect <= 1) {
            onResult?.invoke(listOf(option))
            dismiss()
            return
        }

        if (option in selected) {
            selected.remove(option)
        } else {
            // When the set is full, a tap on an unselected chip is ignored. For example, with
            // maxSelect 2 and two options chosen, a third stays unselected until one is removed.
            if (selected.size >= maxSelect) return
            selected.add(option)
        }
        // 把最新的选中项交给 adapter 刷新
        val recycler = findViewById<RecyclerView>(R.id.sheet_list)
        (recycler?.adapter as? ChipAdapter)?.updateSelected(selected.toSet())
    }

    private fun dp(value: Int): Int {
        // Converts dp to pixels, truncating the result; at density 2.75, dp(8) gives 22.
        return (value * context.resources.displayMetrics.density).toInt()
    }

    /* ---------------------------------------------------------------------
     * 内部适配器
     * --------------------------------------------------------------------- */

    private class ChipAdapter(
        private val data: List<String>,
        private var selected: Set<String>,
        private val onClick: (String, Int) -> Unit,
    ) : RecyclerView.Adapter<ChipAdapter.VH>() {

        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val tv: TextView = view as TextView
        }

        fun updateSelected(newSelected: Set<String>) {
            selected = newSelected
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_picker_chip, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val option = data[position]
            holder.tv.text = option
            holder.tv.isSelected = option in selected
            holder.tv.setOnClickListener { onClick(option, position) }
        }

        override fun getItemCount(): Int = data.size
    }

    private class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            // Spreads the spacing so every cell loses the same total width. With spacing 24 and 3
            // columns, columns 0, 1 and 2 get left/right of 24/8, 16/16 and 8/24, each summing to
            // 32.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets top spacing while every row gets bottom spacing, so the gap
            // between rows stays one spacing wide.
            outRect.top = if (position < spanCount) spacing else 0
            outRect.bottom = spacing
        }
    }
}
