/*
 * Shows a full-screen confirmation dialog built from a title, a message and optional labels for
 * its two buttons. During onCreate, init() puts the constructor values into the views. Either
 * button dismisses the dialog before calling the matching TipListener method.
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.pelroza.view.R

class TipDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val sureText: String? = null,
    private val closeText: String? = null
) : Dialog(context, R.style.FullScreenDialog) {

    private var titleTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var sureButton: TextView? = null
    private var closeButton: TextView? = null
    var tipListener: TipListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_tip)
        titleTextView = findViewById(R.id.title)
        contentTextView = findViewById(R.id.content)
        sureButton = findViewById(R.id.sure)
        closeButton = findViewById(R.id.close)
        init()

    }

    private fun init() {
        titleTextView?.text = title
        contentTextView?.text = content
        // A null label keeps whatever text the layout gives that button.
        if (sureText != null) {
            sureButton?.text = sureText
        }
        if (closeText != null) {
            closeButton?.text = closeText
        }

        closeButton?.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        sureButton?.setOnClickListener {
            dismiss()
            tipListener?.sure()
        }
    }

    /**
     * Before the dialog is first shown the view is still null, so this call does nothing and the
     * constructor text is displayed instead.
     */
    fun setContent(content: String) {
        contentTextView?.text = content
    }

    interface TipListener {
        fun sure();
        fun close();
    }
}
