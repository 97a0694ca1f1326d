/*
 * Shows ranking records as rows with an avatar loaded through GlideUtil, a name and a single tag,
 * and passes row clicks to an optional listener. setData replaces the list and addData appends to
 * it. Neither calls a notify method, so the caller has to refresh the adapter afterwards for the
 * shown rows to change.
 */
package com.pelroza.view.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.data.model.remote.user.RecordsData

class RankingAdapter(val mContext: Context) :
    RecyclerView.Adapter<RankingAdapter.MyHolder>() {

    private var mOnItemClickListener: OnItemClickListener? = null
    var dataBean: MutableList<RecordsData> = mutableListOf()

    fun setData(dataBean: List<RecordsData>) {
        // Copies the input, so later addData calls append to the adapter's list and not to the
        // caller's.
        this.dataBean = dataBean.toMutableList()
    }

    fun addData(dataBean: List<RecordsData>) {
        // Appends to whatever list is current, which is the initial empty list if setData was
        // never called.
        this.dataBean.addAll(dataBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ranking, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = dataBean?.get(position)
        GlideUtil.loadImage(mContext, data?.avatar, holder.img)
        holder.name.text = data?.aiName
        // Comma-separated tags, blanks dropped, each shown as "#tag"; only the first is displayed
        var list = data?.tags?.split(",")?.filter { it.isNotBlank() }?.map { "#$it" }
        if (list == null) {
            list = listOf()
        }
        // For example, tags "x, ,y" becomes ["#x","#y"] and shows "#x", while null or "" tags
        // leave no entries and show a bare "#".
        if (list.isNotEmpty()) {
            holder.label.text = list.get(0);
        } else {
            holder.label.text = "#";
        }
        // The listener is read at bind time, so setting it only affects rows bound afterwards.
        if (mOnItemClickListener != null) {
            // The click passes the position and record captured when this row was bound.
            holder.itemView.setOnClickListener { v: View ->
                mOnItemClickListener!!.onItemClick(
                    v,
                    position,
                    data
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var name:TextView = itemView.findViewById(R.id.name)
        var label:TextView = itemView.findViewById(R.id.label)
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, dataBean: RecordsData?)
    }
}
