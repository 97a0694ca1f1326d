/*
 * Lets the user pick one province, category or tag from the supplied EduFilterOptions, with each
 * group shown as a four-column chip grid under its own tab. Callers chain setOnSelectedListener
 * and setOnClearedListener, then call show, which inflates and wires the whole layout before
 * displaying it. A chip tap reports its filter type and text, and the clear action reports a
 * reset; both then dismiss the sheet. The initial values only mark which chip appears highlighted.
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
import com.pelroza.view.data.model.remote.ranking.EduFilterOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

class EduFilterBottomSheet(
    context: Context,
    private val options: EduFilterOptions,
    private val initialProvince: String? = null,
    private val initialCategory: String? = null,
    private val initialTag: String? = null
) : BottomSheetDialog(context, R.style.FullScreenDialog) {

    enum class FilterType { PROVINCE, CATEGORY, TAG }

    /**
     * Null until set; a chip tap with no listener still dismisses the sheet.
     */
    private var onSelected: ((FilterType, String) -> Unit)? = null
    private var onCleared: (() -> Unit)? = null

    fun setOnSelectedListener(listener: (FilterType, String) -> Unit): EduFilterBottomSheet {
        onSelected = listener
        return this
    }

    fun setOnClearedListener(listener: () -> Unit): EduFilterBottomSheet {
        onCleared = listener
        return this
    }

    /**
     * Builds the views on every call, so each show inflates a fresh layout with new tabs, adapters
     * and listeners.
     */
    override fun show() {
        val view = LayoutInflater.from(context).inflate(R.layout.edu_filter_bottom_sheet, null, false)
        setContentView(view)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val tabLayout = view.findViewById<TabLayout>(R.id.edu_filter_tabs)
        val provRv = view.findViewById<RecyclerView>(R.id.edu_filter_list_provinces)
        val catRv = view.findViewById<RecyclerView>(R.id.edu_filter_list_categories)
        val tagRv = view.findViewById<RecyclerView>(R.id.edu_filter_list_tags)
        val clearTv = view.findViewById<View>(R.id.edu_filter_clear)

        // Tabs
        tabLayout.addTab(tabLayout.newTab().setText(R.string.edu_filter_tab_province), true)
        // Only the first tab is added as selected, and that happens before the tab listener is
        // attached. The initial visibility of the three lists therefore comes from the layout, not
        // from onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.edu_filter_tab_category))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.edu_filter_tab_tag))

        // Lists
        bindChipList(provRv, options.provinces, initialProvince) { v ->
            onSelected?.invoke(FilterType.PROVINCE, v)
            dismiss()
        }
        bindChipList(catRv, options.categories, initialCategory) { v ->
            onSelected?.invoke(FilterType.CATEGORY, v)
            dismiss()
        }
        bindChipList(tagRv, options.tags, initialTag) { v ->
            onSelected?.invoke(FilterType.TAG, v)
            dismiss()
        }

        // Switching
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the order the tabs were added: 0 is province, 1 is category and
                // 2 is tag. Each branch leaves exactly one list visible.
                when (tab.position) {
                    0 -> { provRv.visibility = View.VISIBLE; catRv.visibility = View.GONE; tagRv.visibility = View.GONE }
                    1 -> { provRv.visibility = View.GONE; catRv.visibility = View.VISIBLE; tagRv.visibility = View.GONE }
                    2 -> { provRv.visibility = View.GONE; catRv.visibility = View.GONE; tagRv.visibility = View.VISIBLE }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        clearTv.setOnClickListener {
            onCleared?.invoke()
            dismiss()
        }

        super.show()
    }

    /**
     * The column count of 4 must match the decoration's span count, or the spacing maths below
     * assigns offsets to the wrong columns.
     */
    private fun bindChipList(rv: RecyclerView, items: List<String>, selected: String?, onPick: (String) -> Unit) {
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.addItemDecoration(GridSpacingItemDecoration(4, dp(8)))
        rv.adapter = FilterChipAdapter(items, selected, onPick)
    }

    /**
     * Truncates toward zero: at density 2.625, dp(3) is 7.875 and returns 7.
     */
    private fun dp(v: Int): Int = (v * context.resources.displayMetrics.density).toInt()

    /**
     * Spreads the spacing so that the outer edges and the gaps between columns are all equal, by
     * splitting each gap between the two neighbouring cells.
     */
    private class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % spanCount
            // With 4 columns and spacing 8, the left/right offsets are 8/2, 6/4, 4/6 and 2/8. Each
            // inner gap adds up to 8, for example 2 + 6, and both outer edges get 8.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets a top offset. Every row has a bottom offset, so each row gap
            // is the spacing once, not twice.
            outRect.top = if (position < spanCount) spacing else 0
            outRect.bottom = spacing
        }
    }

    /**
     * The selection is fixed at construction, so tapping a chip does not move the highlight; it
     * only passes the chip text to onClick.
     */
    private class FilterChipAdapter(
        private val data: List<String>,
        private val selected: String?,
        private val onClick: (String) -> Unit
    ) : RecyclerView.Adapter<FilterChipAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_picker_chip, parent, false)
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val text = data[position]
            holder.tv.text = text
            // Matches by exact string equality. A null selection highlights nothing, and every
            // entry equal to the selection is highlighted.
            holder.tv.isSelected = (text == selected)
            holder.tv.setOnClickListener { onClick(text) }
        }

        override fun getItemCount(): Int = data.size

        class VH(view: View): RecyclerView.ViewHolder(view) {
            /**
             * Casts the inflated root directly, so the root view of item_picker_chip must be a
             * TextView or this throws ClassCastException.
             */
            val tv: TextView = view as TextView
        }
    }
}
