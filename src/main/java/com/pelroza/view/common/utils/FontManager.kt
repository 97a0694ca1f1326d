/*
 * Sets typefaces on TextViews found by a recursive walk of a view tree, always using the system
 * sans-serif family with NORMAL or BOLD style. Bold detection reads each TextView's current
 * typeface, so collectBoldTextViews must run before applyFont replaces the styles.
 */
package com.pelroza.view.common.utils

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 美化页字体：常规 / 粗体两种字重，统一用系统无衬线字体（代码未指定字体文件）。
 */
object FontManager {

    /** style 为 Typeface.NORMAL / Typeface.BOLD */
    fun typeface(style: Int): Typeface = Typeface.create(Typeface.SANS_SERIF, style)

    /** 对 view 及其所有子 TextView 应用字体 */
    fun applyFont(view: View, style: Int) {
        view.forEachTextView { it.typeface = typeface(style) }
    }
}

/** 收集 root 下所有粗体（textStyle="bold"）的 TextView */
fun collectBoldTextViews(root: View): List<TextView> {
    val list = mutableListOf<TextView>()
    root.forEachTextView { if (it.typeface?.isBold == true) list.add(it) }
    return list
}

/** 对收集到的 TextView 应用粗体字体 */
fun applyBoldFont(views: List<TextView>) {
    views.forEach { it.typeface = FontManager.typeface(Typeface.BOLD) }
}

/** 应用字体，原本粗体的 TextView 保持粗体 */
fun View.applyFontKeepBold() {
    forEachTextView {
        val bold = it.typeface?.isBold == true
        // A TextView with no typeface counts as not bold and becomes NORMAL.
        it.typeface = FontManager.typeface(if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}

private fun View.forEachTextView(block: (TextView) -> Unit) {
    // The root is visited first, then its children depth-first.
    if (this is TextView) block(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).forEachTextView(block)
    }
}
