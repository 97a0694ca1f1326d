package com.pelroza.view.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.data.model.MajorRankingItem
import com.pelroza.view.databinding.ItemMajorRankingBinding

/**
 * 专业红黑榜列表，切换榜单时整体替换数据。
 */
class MajorRankingAdapter : RecyclerView.Adapter<MajorRankingAdapter.RankingHolder>() {

    private val items = mutableListOf<MajorRankingItem>()

    fun setData(data: List<MajorRankingItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingHolder {
        return RankingHolder(
            ItemMajorRankingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RankingHolder, position: Int) {
        val item = items[position]
        holder.binding.majorRank.text = item.rank.toString()
        holder.binding.majorName.text = item.major
        holder.binding.majorNote.text = item.note
    }

    override fun getItemCount(): Int = items.size

    class RankingHolder(val binding: ItemMajorRankingBinding) : RecyclerView.ViewHolder(binding.root)
}
