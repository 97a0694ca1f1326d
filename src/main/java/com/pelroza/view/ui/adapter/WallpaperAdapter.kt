/*
 * Shows wallpaper cover images in a RecyclerView and sends taps on each row to a listener the host
 * sets. The host fills the list through setData or addData. Both replace dataBean with another
 * list object rather than changing the current one in place. getItemCount and onBindViewHolder
 * read whichever list is current. Neither setter calls a RecyclerView notify method, so the caller
 * follows them with one before new rows appear.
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
import com.pelroza.view.data.model.remote.wallpaper.WallpaperListData

import java.util.Collections

class WallpaperAdapter(val mContext: Context) : RecyclerView.Adapter<WallpaperAdapter.MyHolder>() {
    /**
     * Starts as an empty list, so the adapter reports zero rows until data is set.
     */
    var dataBean: List<WallpaperListData> = Collections.emptyList()
    fun setData(dataBean: List<WallpaperListData>) {
        this.dataBean = dataBean
    }

    fun addData(dataBean: List<WallpaperListData>) {
        // Copies the current rows into a new mutable list and appends the new ones. For example,
        // 10 existing rows plus 5 new ones gives a new list of 15, and the previous list object is
        // left untouched.
        this.dataBean = this.dataBean.toMutableList().apply {
            addAll(dataBean)
        }
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val context = parent.context
        return MyHolder(
            LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false)
        )
    }

    override fun onBindViewHolder(myHolder: MyHolder, position: Int) {
        // getOrNull gives null for a position outside the list instead of throwing, so item may be
        // null and is passed on as null to GlideUtil and to both callbacks.
        val item = dataBean.getOrNull(position)
        GlideUtil.loadImage(mContext, item?.coverUrl, myHolder.img)
        // A tap on the image and a tap on the download button both call onDownloadClick; only the
        // detail text calls onDetailClick. Each lambda keeps the item captured at bind time.
        myHolder.img.setOnClickListener {
            mOnItemClickListener?.onDownloadClick(
                item
            )
        }
        myHolder.download.setOnClickListener {
            mOnItemClickListener?.onDownloadClick(
                item
            )
        }
        myHolder.detail.setOnClickListener {
            mOnItemClickListener?.onDetailClick(
                item
            )
        }

    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    /**
     * The three child views are looked up once when the holder is created, not on every bind.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView
        var download: TextView
        var detail: TextView

        init {
            img = itemView.findViewById(R.id.ivWallpaper)
            download = itemView.findViewById(R.id.btnDownload)
            detail = itemView.findViewById(R.id.tvDetail)
        }
    }

    interface OnItemClickListener {
        /**
         * The parameter is nullable because the bound item comes from getOrNull.
         */
        fun onDownloadClick(dataBean: WallpaperListData?)
        fun onDetailClick(dataBean: WallpaperListData?)
    }
}
