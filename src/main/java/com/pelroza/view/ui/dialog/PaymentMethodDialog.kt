/*
 * Shows a full-screen list of payment entrances built from PayEntranceMethodData and lets the host
 * read which channel is selected. onCreate binds the views, fills a vertical RecyclerView through
 * PaymentMethodAdapter, wires the confirm and close buttons, and passes the native ad container to
 * tipListener. tipListener therefore has to be set before the first show. The confirm button only
 * notifies tipListener.button(); the host then calls getSelectedPayChannel to learn the selected
 * entry. Any dismissal calls tipListener.close().
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelroza.view.R
import com.pelroza.view.data.model.remote.member.PayEntranceMethodData
import com.pelroza.view.ui.adapter.PayMethodBean
import com.pelroza.view.ui.adapter.PaymentMethodAdapter

class PaymentMethodDialog(
    context: Context,
    private val paymentMethods: List<PayEntranceMethodData>? = null,
) : Dialog(context, R.style.FullScreenDialog) {

    private var button: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var close: ImageView? = null
    private var paymentMethodAdapter: PaymentMethodAdapter? = null
    var nativeAdView: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_payment_method)
        button = findViewById(R.id.button)
        close = findViewById(R.id.close)
        recyclerView = findViewById(R.id.recyclerView)
        nativeAdView = findViewById(R.id.nativeAdView)
        init()
    }

    private fun init() {
        initPaymentList()
        button?.setOnClickListener {
            tipListener?.button()
        }

        close?.setOnClickListener {
            dismiss()
        }
        // 显示原生广告
        tipListener?.showNativeAdView(nativeAdView)
    }


    private fun initPaymentList() {
        paymentMethodAdapter = PaymentMethodAdapter()

        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = paymentMethodAdapter
        // A null paymentMethods list becomes an empty mutable list, so the adapter still receives
        // data and shows no rows.
        val data = paymentMethods?.map(::toPayMethodBean)?.toMutableList() ?: mutableListOf()
        paymentMethodAdapter?.setData(data)
        paymentMethodAdapter?.setOnItemClickListener(object : PaymentMethodAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, dataBean: PayMethodBean) {
            }
        })
    }

    fun getSelectedPayChannel(): String? {
        // Returns null before onCreate has created the adapter or when the adapter reports no
        // selection; otherwise it returns the channel id built by toPayMethodBean.
        return paymentMethodAdapter?.getSelected()?.payChannel
    }

    /**
     * 把支付入口数据映射为弹框列表渲染所需的数据。
     * 图标按 payPlatform 映射少量固定资源；名称优先使用 entranceName。
     */
    private fun toPayMethodBean(data: PayEntranceMethodData): PayMethodBean {
        // The channel id falls back from payPlatform to entranceCode to an empty string. For
        // example, a null payPlatform with entranceCode "card" gives channel "card" and, below,
        // the generic ic_currency icon.
        val channelId = data.payPlatform ?: data.entranceCode ?: ""
        val name = data.entranceName ?: data.title ?: ""
        val icon = when (data.payPlatform) {
            "wechat" -> R.drawable.ic_wechat
            "alipay" -> R.drawable.ic_alipay
            else -> R.drawable.ic_currency
        }
        return PayMethodBean(
            payChannel = channelId,
            channelName = name,
            channelIcon = icon,
            selected = data.selected,
        )
    }

    override fun dismiss() {
        super.dismiss()
        tipListener?.close()
    }

    var tipListener: TipListener? = null

    interface TipListener {
        fun showNativeAdView(nativeAdView: FrameLayout?)
        fun close()
        fun button()
    }
}
