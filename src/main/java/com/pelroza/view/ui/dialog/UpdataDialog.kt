/*
 * Presents a centered, full-width prompt with a message and confirm and cancel buttons, and
 * reports each tap to an UpdataClickListener. onCreate sizes the window, then initViews binds the
 * lateinit views and shows msg, then initListeners attaches the click handlers. That order must be
 * kept, or the lateinit fields are read before they are assigned. Neither button dismisses the
 * dialog, so closing it is left to the listener.
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.pelroza.view.R

class UpdataDialog: Dialog {
    /**
     * Read only once, in initViews; changing it after the dialog is created does not update the
     * shown text.
     */
    var msg: String? = null

    constructor(context: Context, msg: String?) : super(
        context, R.style.UpdataDialog
    ) {
        this.msg = msg
    }

    private lateinit var content: TextView
    private lateinit var sure: TextView
    private lateinit var cancel: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    var updataClickListener: UpdataClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_updata)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        initViews()
        initListeners()
    }

    private fun initViews() {
        content = findViewById(R.id.content)
        sure = findViewById(R.id.sure)
        cancel = findViewById(R.id.cancel)
        progressBar = findViewById(R.id.progressBar)
        progressText = findViewById(R.id.progressText)
        content.text = msg
    }

    private fun initListeners() {
        sure.setOnClickListener {
            updataClickListener?.onClick()
        }
        cancel.setOnClickListener {
            updataClickListener?.onClose()
        }
    }

    interface UpdataClickListener {
        fun onClick()
        fun onClose()
    }
}
