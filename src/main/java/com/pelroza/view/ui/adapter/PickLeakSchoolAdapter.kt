/*
 * Shows a list of PickLeakSchool entries in a RecyclerView, with one item_pick_leak_school row per
 * entry filled with its school, description and highlight text. setData replaces the adapter's own
 * list and redraws every row, and binding and the item count both read that same list by position.
 */
package com.pelroza.view.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.data.model.PickLeakSchool

class PickLeakSchoolAdapter : RecyclerView.Adapter<PickLeakSchoolAdapter.SchoolHolder>() {
    /**
     * The adapter owns this list: setData copies entries in, so later changes to the caller's list
     * show only after another setData.
     */
    private val items = mutableListOf<PickLeakSchool>()

    fun setData(data: List<PickLeakSchool>) {
        items.clear()
        items.addAll(data)
        // Full refresh, since no diff between old and new data is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SchoolHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pick_leak_school, parent, false)
        return SchoolHolder(view)
    }

    override fun onBindViewHolder(holder: SchoolHolder, position: Int) {
        val item = items[position]
        holder.tvName.text = item.school
        holder.tvDesc.text = item.description
        holder.tvHighlight.text = item.highlight
    }

    override fun getItemCount(): Int = items.size

    /**
     * Looks up the three views once per holder so that binds reused by recycling skip
     * findViewById.
     */
    class SchoolHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.pick_leak_school_name)
        val tvDesc: TextView = itemView.findViewById(R.id.pick_leak_school_desc)
        val tvHighlight: TextView = itemView.findViewById(R.id.pick_leak_school_highlight)
    }
}
