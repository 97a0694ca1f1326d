/*
 * Shows gifts as rows with an icon, a name and a lock overlay, and forwards a tap on a row to a
 * listener. setData swaps the list and calls notifyDataSetChanged, and onBindViewHolder then reads
 * each element by position. A locked gift shows the lock overlay with its icon loaded through the
 * blur loader. An unlocked gift hides the overlay and loads the plain icon. Because holders are
 * reused, every bind sets the text, overlay visibility, image and click listener again.
 */
package com.pelroza.view.ui.adapter.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelroza.view.R
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.data.model.remote.system.GiftData

import java.util.ArrayList

/**
 * 聊天-礼物适配器
 */
class ChatGiftAdapter(val mContext: Context) :
    RecyclerView.Adapter<ChatGiftAdapter.MyHolder>() {
    /**
     * Both the list and its elements may be null. A null list shows zero rows, and a null element
     * shows an empty row that reports no click.
     */
    var dataBean: List<GiftData?>? = ArrayList()
    /**
     * Passing null is allowed; getItemCount then reports 0.
     */
    fun setData(data: List<GiftData?>?) {
        this.dataBean = data
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val context = parent.context
        return MyHolder(
            LayoutInflater.from(context).inflate(R.layout.item_chat_gift, parent, false)
        )
    }

    override fun onBindViewHolder(myHolder: MyHolder, position: Int) {
        dataBean?.get(position)?.let {
            myHolder.name.text = it.giftName
            // Visibility is set in both branches so a holder reused from a locked gift does not
            // keep showing the overlay for an unlocked one.
            if (it.lock) {
                myHolder.lock.visibility = View.VISIBLE
                GlideUtil.loadImageBlur(mContext, it.giftIcon, myHolder.img, 300, 200)
            } else {
                myHolder.lock.visibility = View.GONE
                GlideUtil.loadImage(mContext, it.giftIcon, myHolder.img)
            }
            // The listener is attached to the whole row, so the view passed on is the row itself,
            // together with the position captured at bind time.
            myHolder.itemView.setOnClickListener { v: View ->
                mOnItemClickListener?.onItemClick(
                    v, position, it
                )
            }
        } ?: run {
            // Resets everything a previous binding may have left on this reused holder. The name
            // is cleared, the overlay is hidden, and null is passed to the loader in place of an
            // icon URL.
            myHolder.name.text = ""
            myHolder.lock.visibility = View.GONE
            GlideUtil.loadImage(mContext, null, myHolder.img)
            // Removing the listener is what keeps an empty row from reporting a click.
            myHolder.itemView.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return dataBean?.size ?: 0
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.mOnItemClickListener = listener
    }

    /**
     * The lock overlay is a LinearLayout, shown or hidden as a single unit.
     */
    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img)
        val name: TextView = itemView.findViewById(R.id.name)
        val lock: LinearLayout = itemView.findViewById(R.id.lock)
    }

    interface OnItemClickListener {
        /**
         * All parameters are nullable, although onBindViewHolder only calls this with a row view
         * and a non-null gift.
         */
        fun onItemClick(view: View?, position: Int, data: GiftData?)
    }
}
