/*
 * Binds a list of AIDetailsData into rows, each showing an avatar, an intimacy stage name, and
 * either a select button or an ad entry. The caller supplies rows through setData, marks up to two
 * chosen ids in selectId1 and selectId2, and registers a listener. onBindViewHolder reads all of
 * these only at bind time, so the caller must refresh the adapter after changing any of them.
 */
package com.pelroza.view.ui.adapter.scene

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.common.utils.IntimacyConfigUtil
import com.pelroza.view.config.AppDataManager
import com.pelroza.view.data.model.remote.chat.AIDetailsData

class AddAIPeopleAdapter(val mContext: Context) : RecyclerView.Adapter<AddAIPeopleAdapter.MyHolder>() {
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * These hold the ids of the two selected rows. A row counts as selected when its id equals
     * either one, so the default 0 matches any row whose id is 0.
     */
    var selectId1 = 0
    var selectId2 = 0
    var dataBean: List<AIDetailsData>? = emptyList()
    var type: String=""
    /**
     * Replaces the list and the stage code used for the threshold lookup, but does not notify the
     * RecyclerView.
     */
    fun setData(dataBean: List<AIDetailsData>?, type:String) {
        this.dataBean = dataBean
        this.type=type
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_ai_people, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = dataBean?.get(position)
        GlideUtil.loadImage(mContext, data?.avatar, holder.img)
        Log.d("AddAIPeopleAdapter", "onBindViewHolder: ${data?.intimacyValue}")
        holder.intimacy.text = "${IntimacyConfigUtil.getIntimacyConfig(data?.intimacyValue ?: 0)?.name}"
        Log.d("AddAIPeopleAdapter", "onBindViewHolder: ${IntimacyConfigUtil.getIntimacyConfig(data?.intimacyValue ?: 0)?.threshold}")
        // Uses the threshold of the stage whose code equals type. When there is no config or no
        // matching stage, Int.MAX_VALUE means no row can exceed it.
        val dialogueThreshold = AppDataManager.intimacyConfigData?.stages?.find {
            it.code == type
        }?.threshold ?: Int.MAX_VALUE
        
        val isSelected = (selectId1 == data?.id) || (selectId2 == data?.id)
        val isLocked = (data?.intimacyValue ?: 0) > dialogueThreshold
        
        holder.sure.text = if(isSelected) "已选择" else "选择"
        holder.sure.isSelected = isSelected

        // Rows above the threshold show the select button just like selected rows. With a
        // threshold of 50, an unselected row at 80 shows "选择" and a filled heart, while an
        // unselected row at 30 shows the ad entry instead.
        if(isSelected || isLocked){
            holder.lookAds.visibility = View.GONE
            holder.sure.visibility = View.VISIBLE
            holder.xin.setImageResource(R.drawable.ic_xin)
        }else{
            holder.lookAds.visibility = View.VISIBLE
            holder.sure.visibility = View.GONE
            holder.xin.setImageResource(R.drawable.ic_xin_false)
        }


        // Click handlers are attached only if a listener is already set at bind time, and they
        // capture this bind's position and data.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener { view ->
                mOnItemClickListener!!.onItemClick(view, position,data)
            }
            holder.sure.setOnClickListener {
                // Taps on a button already marked selected are ignored, so sure fires only for
                // unselected rows.
                if(!holder.sure.isSelected){
                    mOnItemClickListener!!.sure(data)
                }
            }
            holder.lookAds.setOnClickListener {
                mOnItemClickListener!!.lookAds(data)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataBean?.size ?: 0
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var xin: ImageView = itemView.findViewById(R.id.xin)
        var intimacy: TextView = itemView.findViewById(R.id.intimacy)
        var sure: TextView = itemView.findViewById(R.id.sure)
        var lookAds: LinearLayout = itemView.findViewById(R.id.lookAds)
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int,dataBean: AIDetailsData?)
        fun sure(dataBean: AIDetailsData?)
        fun lookAds(dataBean: AIDetailsData?)
    }


}
