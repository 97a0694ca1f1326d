/*
 * Shows a list of GradesData entries as one text line each and tracks a single selected row.
 * setData only swaps the list reference, so the caller has to notify the adapter for the screen to
 * change. A tap stores its row as selectedPosition and rebinds every row so only that one is
 * marked selected. It then passes the view, position and item to the registered listener.
 */
package com.pelroza.view.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelroza.view.R
import com.pelroza.view.data.model.remote.chat.GradesData

class VIPListAdapter (val mContext: Context): RecyclerView.Adapter<VIPListAdapter.MyHolder>() {
    /**
     * A null list is allowed and counts as zero rows.
     */
    var dataBean: List<GradesData>? = emptyList<GradesData>()

    fun setData(dataBean: List<GradesData>?) {
        this.dataBean = dataBean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_list, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = dataBean?.get(position)
        // A null field, or a null item, appears as the text "null" through the string template.
        holder.name.text = "看${data?.useVideoCount}/${data?.videoCount}个视频获得${data?.duration}小时会员"
        if(selectedPosition == position){
            holder.itemView.isSelected = true
        }else{
            holder.itemView.isSelected = false
        }

        // The listener is checked at bind time, so rows bound before setOnItemClickListener stay
        // unclickable until they are rebound.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener {
                // This is the position captured at bind. notifyDataSetChanged rebinds all rows, so
                // the earlier selection is cleared.
                selectedPosition = position
                notifyDataSetChanged()
                mOnItemClickListener?.onItemClick(it, position, data)
            }
        }
    }

    override fun getItemCount(): Int {
        return  dataBean?.size ?: 0
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.name)
    }

    /**
     * -1 means nothing is selected, since it matches no position.
     */
    private var selectedPosition :Int = -1
    /**
     * 点击事件
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, data: GradesData?)
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }
}
