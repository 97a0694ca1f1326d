/*
 * Shows one image per row from a list of AlbumListData and forwards a tap on an image to a
 * listener. The listener receives the image view, the bound position and the element. setData
 * swaps in the whole list and calls notifyDataSetChanged, so every visible row is bound again from
 * the new data.
 */
package com.pelroza.view.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.data.model.remote.role.AlbumListData

import java.util.ArrayList

/**
 * 聊天-换衣物适配器
 *
 */
class ChangeClothesAdapter(val mContext: Context) :
    RecyclerView.Adapter<ChangeClothesAdapter.MyHolder>() {
    var dataBean: List<AlbumListData> = ArrayList()

    /**
     * Accepts a list typed with nullable elements and stores it under the non-null element type.
     */
    fun setData(data: List<AlbumListData?>) {
        this.dataBean = data as List<AlbumListData>
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val context = parent.context
        return MyHolder(
            LayoutInflater.from(context).inflate(R.layout.item_change_clothes, parent, false)
        )
    }

    override fun onBindViewHolder(myHolder: MyHolder, position: Int) {
        // The image and its click listener are set only when the element at this position is
        // non-null.
        dataBean?.get(position)?.let {
            GlideUtil.loadImage(mContext, it.imageUrl, myHolder.img)
            // The position passed on is the one captured when the row was bound, and the view
            // passed is the image, not the whole row.
            myHolder.img.setOnClickListener { _ ->
                mOnItemClickListener?.onItemClick(
                    myHolder.img, position, it
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return dataBean?.size ?: 0
    }

    /**
     * Stays null until setOnItemClickListener is called; taps before that are ignored through the
     * safe call.
     */
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, data: AlbumListData)
    }
}
