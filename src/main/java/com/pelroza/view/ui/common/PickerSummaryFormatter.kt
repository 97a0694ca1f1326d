package com.pelroza.view.ui.common

object PickerSummaryFormatter {

    /** 最多显示多少项 */
    private const val MAX_VISIBLE = 3

    /** 每项取原始字符串的前多少个字符 */
    private const val TRUNCATE_LEN = 3

    /**
     * @param items 真实顺序的文本列表
     * @param includeZeroAsNull 当 items 为空时返回 null；传 false 则返回空串 ""
     */
    fun format(
        items: List<String>,
        includeZeroAsNull: Boolean = true
    ): String? {
        if (items.isEmpty()) return if (includeZeroAsNull) null else ""
        // Up to three items are shown whole. Truncation applies only beyond that.
        if (items.size <= MAX_VISIBLE) return items.joinToString("、")

        // 只渲染前 3 项，每项只留前 3 字符
        val truncated = items.take(MAX_VISIBLE)
            .joinToString("、") { truncate(it) }

        // For example, ["Apple","Bread","Cake","Donut"] gives "App…、Bre…、Cak……", with the last "…"
        // marking hidden items.
        return "$truncated…"
    }

    private fun truncate(text: String): String =
        if (text.length <= TRUNCATE_LEN) text else text.substring(0, TRUNCATE_LEN) + "…"
}
