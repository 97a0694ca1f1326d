/*
 * Shows skin cards for one BeautyTab, which setData stores together with the list. Each bind then
 * checks BeautyStore for that tab and the skin id to decide the lock overlay and the selected
 * look. Every tap, locked or not, passes the skin to onItemClick. The adapter never changes
 * BeautyStore, so the caller must call setData again to show new state.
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
import com.pelroza.view.common.utils.BeautyStore
import com.pelroza.view.common.utils.FontManager
import com.pelroza.view.common.utils.GlideUtil
import com.pelroza.view.config.BeautySkinItem
import com.pelroza.view.config.BeautyTab

/**
 * 美妆页 - 妆容皮肤列表 Adapter。
 *
 * 每项：图片 + 皮肤名称 + 锁定遮罩 + 选中高亮 + "已选择"文字标签。
 * 锁定与选中状态按当前 Tab 判定。
 */
class BeautySkinAdapter(private val mContext: Context) :
    RecyclerView.Adapter<BeautySkinAdapter.MyHolder>() {

    /** 点击回调。 */
    var onItemClick: ((skin: BeautySkinItem) -> Unit)? = null

    private var dataBean: List<BeautySkinItem> = mutableListOf()
    /**
     * OUTFIT is used only until the first setData call supplies the real tab.
     */
    private var currentTab: BeautyTab = BeautyTab.OUTFIT

    /** 全量刷新数据。 */
    fun setData(tab: BeautyTab, list: List<BeautySkinItem>) {
        // The tab is assigned before notifying, so the rebinds that follow query BeautyStore under
        // the new tab.
        this.currentTab = tab
        this.dataBean = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_beauty_skin, parent, false)
        FontManager.applyFont(v, 0)
        return MyHolder(v)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val skin = dataBean[position]

        // 图片
        GlideUtil.loadResource(mContext, skin.resId, holder.ivSkin)

        // 名称
        holder.tvSkinName.text = skin.name

        // 锁定态
        val isUnlocked = BeautyStore.isItemUnlocked(currentTab, skin.id)
        holder.flLock.visibility = if (isUnlocked) View.GONE else View.VISIBLE

        // 选中态
        val isSelected = BeautyStore.isItemSelected(currentTab, skin.id)
        holder.tvSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
        // Resource 0 clears the background, which removes the highlight a recycled holder may
        // still carry from a selected item.
        holder.itemView.setBackgroundResource(
            if (isSelected) R.drawable.bg_cp_selected_bg else 0
        )

        // 点击
        holder.itemView.setOnClickListener { onItemClick?.invoke(skin) }
    }

    override fun getItemCount(): Int = dataBean.size

    class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivSkin: ImageView = itemView.findViewById(R.id.ivSkin)
        val tvSkinName: TextView = itemView.findViewById(R.id.tvSkinName)
        val flLock: View = itemView.findViewById(R.id.flLock)
        val tvSelected: TextView = itemView.findViewById(R.id.tvSelected)
    }
}
