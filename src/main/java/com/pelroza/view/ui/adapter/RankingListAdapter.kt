/*
 * Turns loaded university rankings into a flat list of school rows and ad placeholder rows, and
 * binds them to two row layouts. setData and addData both go through appendRows, which numbers
 * schools from totalLoaded and decides where ads go. The rows list is then the only source for
 * view types, binding and clicks. revealedIds is shared state: ranks 1 to 3 stay blurred behind an
 * overlay until reveal adds their id, and setData does not clear it.
 */
package com.pelroza.view.ui.adapter

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelroza.view.R
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.data.model.remote.ranking.SchoolRankData

/**
 * 大学排名列表 Adapter.
 *
 * 行可以是大学行或广告占位行 (每 6 所大学插入一个广告行, 每批数据的最后一项之后不插入).
 */
class RankingListAdapter : RecyclerView.Adapter<RankingListAdapter.Holder>() {

    /**
     * rank is 1-based, counted across every loaded batch, so ad rows never take a
     * number.
     */
    sealed class Row {
        data class SchoolRow(val school: SchoolRankData, val rank: Int) : Row()
        /**
         * 广告占位行. [adKey] 是加载时的累计位置.
         */
        data class AdRow(val adKey: Int) : Row()
    }

    /**
     * Schools and ads in display order; adapter positions index straight into this list.
     */
    private val rows = mutableListOf<Row>()
    private val revealedIds = mutableSetOf<Long>()
    /**
     * Counts schools only, never ad rows, so the next batch continues the rank sequence.
     */
    private var totalLoaded = 0

    /**
     * Receives the row under the tap, looked up when the tap happens.
     */
    var onItemClick: ((Row.SchoolRow) -> Unit)? = null

    /**
     * Replaces everything and renumbers from 1; revealed ids survive the reset.
     */
    fun setData(schools: List<SchoolRankData>) {
        rows.clear()
        totalLoaded = 0
        appendRows(schools)
        notifyDataSetChanged()
    }

    /**
     * Appends after the current rows and notifies only the new range. Example: a first batch of 10
     * gives 11 rows, with an ad after rank 6. A second batch of 10 adds ranks 11 to 20 plus ads
     * after 12 and 18, so 12 rows are inserted at position 11.
     */
    fun addData(schools: List<SchoolRankData>) {
        if (schools.isEmpty()) return
        val start = rows.size
        appendRows(schools)
        notifyItemRangeInserted(start, rows.size - start)
    }

    private fun appendRows(schools: List<SchoolRankData>) {
        schools.forEachIndexed { index, school ->
            val globalIdx = totalLoaded + index + 1
            rows.add(Row.SchoolRow(school, globalIdx))
            // 仅在不是本批最后一项时才插入广告.
            if (globalIdx % 6 == 0 && index != schools.lastIndex) {
                // When a batch ends exactly on a multiple of 6, that ad is not added later either,
                // because the next batch starts counting at the following rank.
                rows.add(Row.AdRow(globalIdx))
            }
        }
        // Updated only after the loop, so every globalIdx in this batch starts from the same
        // count.
        totalLoaded += schools.size
    }

    /** 解锁一所大学. 重 bind 对应 ViewHolder 让蒙层消失. */
    fun reveal(schoolId: Long) {
        // Set.add returns false for an id already revealed, so repeat calls do nothing. An id not
        // currently in rows is still remembered and takes effect when that school is bound later.
        if (!revealedIds.add(schoolId)) return
        val idx = rows.indexOfFirst { it is Row.SchoolRow && it.school.id == schoolId }
        if (idx >= 0) notifyItemChanged(idx)
    }

    /**
     * Answers from revealedIds alone, so it can be true for a school that is not in the loaded
     * rows.
     */
    fun isRevealed(schoolId: Long): Boolean = revealedIds.contains(schoolId)

    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Row.SchoolRow -> TYPE_SCHOOL
        is Row.AdRow -> TYPE_AD
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Any view type other than TYPE_SCHOOL gets the ad layout.
        return if (viewType == TYPE_SCHOOL) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ranking_list_school, parent, false)
            SchoolHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ranking_list_ad, parent, false)
            AdHolder(view)
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        // Ad rows carry no data to bind in this adapter.
        when (row) {
            is Row.SchoolRow -> bindSchool(holder as SchoolHolder, row, position)
            is Row.AdRow -> Unit
        }
    }

    /**
     * The cast at the call site holds because SchoolRow maps to TYPE_SCHOOL, which
     * onCreateViewHolder builds as SchoolHolder.
     */
    private fun bindSchool(holder: SchoolHolder, row: Row.SchoolRow, bindingPosition: Int) {
        val ctx = holder.itemView.context
        val school = row.school

        // Ranks 1 to 3 get the top background, and they are the only ranks that can be locked.
        val rankBg = if (row.rank in 1..3) R.drawable.ranking_rank_box_top_bg else R.drawable.ranking_rank_box_other_bg
        holder.tvRank.setBackgroundResource(rankBg)
        holder.tvRank.text = row.rank.toString()

        GlideUtil.loadCircleImage(ctx, school.logoUrl, holder.ivLogo)

        holder.tvName.text = school.univNameCn
        // Every field is written on each bind, with fallbacks for null, so a recycled holder never
        // keeps the previous school's text.
        holder.tvNameEn.text = school.univNameEn ?: ""
        holder.tvProvince.text = school.province ?: "—"
        holder.tvCategory.text = school.univCategory ?: "—"
        holder.tvScore.text = formatScore(school.score)
        // A null score shows "—" in the first column but "0.0" here, because deriveScore2 returns
        // 0.0 rather than null.
        holder.tvScore2.text = formatScore(deriveScore2(school.score))
        holder.tvTags.text = school.tags?.takeIf { it.isNotBlank() } ?: "—"

        val isLocked = row.rank in 1..3 && !revealedIds.contains(school.id)
        holder.llLockOverlay.visibility = if (isLocked) View.VISIBLE else View.GONE
        // applyBlur also clears the effect when unlocked, which a recycled holder that was locked
        // needs.
        applyBlur(holder.llContentRoot, isLocked)

        holder.itemView.setOnClickListener {
            // The position is read at tap time because the holder may sit at a different position
            // than when this listener was set.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val tapped = rows.getOrNull(pos) as? Row.SchoolRow ?: return@setOnClickListener
            onItemClick?.invoke(tapped)
        }
    }

    private fun formatScore(value: Number?): String {
        if (value == null) return "—"
        // String.format uses the default locale, so the decimal separator follows it.
        return "%.1f".format(value.toDouble())
    }

    /** 第二分数列: 分数对 100 取余后除以 10. */
    private fun deriveScore2(score: Number?): Double {
        val s = score?.toDouble() ?: return 0.0
        // Example: 87.3 gives 8.73, shown as "8.7"; 245 gives 45, then 4.5. Kotlin's % keeps the
        // sign of the dividend, so -15 gives -1.5.
        val remainder = s % 100.0
        return remainder / 10.0
    }

    private fun applyBlur(view: View, blurred: Boolean) {
        // RenderEffect exists from API 31. Older devices get a faded view instead of a blur, and
        // passing null removes the effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            view.setRenderEffect(
                if (blurred) RenderEffect.createBlurEffect(15f, 15f, Shader.TileMode.CLAMP) else null
            )
        } else {
            view.alpha = if (blurred) 0.35f else 1f
        }
    }

    /**
     * A common base lets onCreateViewHolder return either holder type.
     */
    abstract class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SchoolHolder(itemView: View) : Holder(itemView) {
        val llContentRoot: View = itemView.findViewById(R.id.ranking_school_content_root)
        val llLockOverlay: View = itemView.findViewById(R.id.ranking_school_lock_overlay)

        val tvRank: TextView = itemView.findViewById(R.id.ranking_school_rank)
        val ivLogo: ImageView = itemView.findViewById(R.id.ranking_school_logo)
        val tvName: TextView = itemView.findViewById(R.id.ranking_school_name)
        val tvNameEn: TextView = itemView.findViewById(R.id.ranking_school_name_en)
        val tvProvince: TextView = itemView.findViewById(R.id.ranking_school_province)
        val tvCategory: TextView = itemView.findViewById(R.id.ranking_school_category)
        val tvScore: TextView = itemView.findViewById(R.id.ranking_school_score)
        val tvScore2: TextView = itemView.findViewById(R.id.ranking_school_score2)
        val tvTags: TextView = itemView.findViewById(R.id.ranking_school_tags)
    }

    class AdHolder(itemView: View) : Holder(itemView) {
        val adContainer: FrameLayout = itemView.findViewById(R.id.ranking_ad_container)
    }

    private companion object {
        const val TYPE_SCHOOL = 0
        const val TYPE_AD = 1
    }
}
