/*
 * Shows a full-screen menu dialog whose share, report and feedback entries pass taps to a
 * caller-supplied TipListener and leave the dialog open, while the close entry and the root layout
 * both dismiss the dialog and then call close(). The views are found in onCreate, so the listener
 * can be set before or after show().
 */
package com.pelroza.view.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.pelroza.view.R

class RoleMoreDialog(context: Context) : Dialog(context, R.style.FullScreenDialog) {
    private var root_layout: LinearLayout? = null
    private var share: TextView? = null
    private var report: TextView? = null
    private var feedback: TextView? = null
    private var close: TextView? = null
    /**
     * Null until setTipListener is called, and every callback uses a safe call, so taps on share,
     * report and feedback do nothing before then.
     */
    private var tipListener: TipListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_role_more)
        share = findViewById(R.id.share)
        root_layout = findViewById(R.id.root_layout)
        report = findViewById(R.id.report)
        feedback = findViewById(R.id.feedback)
        close = findViewById(R.id.close)
        init()
    }

    private fun init() {
        share?.setOnClickListener {
            tipListener?.share()
        }
        report?.setOnClickListener {
            tipListener?.report()
        }

        feedback?.setOnClickListener {
            tipListener?.feedback()
        }

        close?.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
        // Tapping the backdrop behaves the same as the close entry.
        root_layout?.setOnClickListener {
            dismiss()
            tipListener?.close()
        }
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    interface TipListener {
        fun share()
        fun report()
        fun feedback()
        fun close()
    }
}
