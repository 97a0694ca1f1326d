package com.pelroza.view.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.data.model.FaqItem

/**
 * 常见问题列表：答案默认锁定，点击解锁按钮交给 [setOnUnlockListener]，
 * 奖励到账后调用方通过 [reveal] 揭晓该条答案。
 */
class FaqAdapter : RecyclerView.Adapter<FaqAdapter.FaqHolder>() {

    private val items = mutableListOf<FaqItem>()

    /** 已揭晓答案的问题 id */
    private val revealedIds = mutableSetOf<Int>()

    private var onUnlock: ((FaqItem) -> Unit)? = null

    fun setData(data: List<FaqItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnUnlockListener(listener: (FaqItem) -> Unit) {
        onUnlock = listener
    }

    /** 揭晓 id 对应问题的答案 */
    fun reveal(id: Int) {
        if (!revealedIds.add(id)) return
        val position = items.indexOfFirst { it.id == id }
        if (position >= 0) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_faq_locked, parent, false)
        return FaqHolder(view)
    }

    override fun onBindViewHolder(holder: FaqHolder, position: Int) {
        val item = items[position]
        val revealed = item.id in revealedIds
        holder.tvQuestion.text = item.question
        holder.tvAnswer.text = item.answer
        holder.tvAnswer.visibility = if (revealed) View.VISIBLE else View.GONE
        holder.btnUnlock.visibility = if (revealed) View.GONE else View.VISIBLE
        holder.btnUnlock.setOnClickListener { onUnlock?.invoke(item) }
    }

    override fun getItemCount(): Int = items.size

    class FaqHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvQuestion: TextView = itemView.findViewById(R.id.faq_question)
        val tvAnswer: TextView = itemView.findViewById(R.id.faq_answer_text)
        val btnUnlock: TextView = itemView.findViewById(R.id.faq_unlock_btn)
    }
}
